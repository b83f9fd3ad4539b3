/*
 * Shows one word tab of the pager as a grid of buttons, one per word key in an XML word list
 * chosen by section number: 0 uses R.xml.jawa, 1 uses R.xml.number and 2 uses R.xml.gaul.
 * onCreateView reads all keys into items, which ButtonAdapter shares by reference. A click looks
 * the key up again in a fresh parser, shows its translation and plays its raw audio through the
 * Jawa player. onStart hides the section 2 grid until JawaAddFragment has stored "open" in the
 * shared preferences.
 */
package com.solnotra.jawa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class JawaBasicFragment extends Fragment {
	Jawa jawa = null;
	ArrayList<String> items = new ArrayList<String>();
	private int m_intSection = 0;
	private TextView tv = null;
	public static final String JAWA_PREFERENCES_OPEN = "close";
	public static final String JAWA_PREFERENCES = "JawaPrefs";
	SharedPreferences mPrefs;
	private String strOpen = JAWA_PREFERENCES_OPEN;
	private GridView gridview = null;

	static JawaBasicFragment newInstance(int position) {

		JawaBasicFragment frag = new JawaBasicFragment();

		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, position);
		frag.setArguments(args);

		return (frag);

	}

	static String getTitle(Context ctxt, int position) {

		String title = "";

		switch (position) {
		case 0:
			title = ctxt.getString(R.string.title_section1);
			break;
		case 1:
			title = ctxt.getString(R.string.title_section2);
			break;
		case 2:
			title = ctxt.getString(R.string.title_section3);
			break;
		case 3:
			title = ctxt.getString(R.string.title_section4);
			break;
		}

		return (title);
	}

	public static final String ARG_SECTION_NUMBER = "section_number";

	public JawaBasicFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		Log.d("NgomongJawa", getClass().getSimpleName() + ".onCreateView");
		// A new Jawa player is made each time the view is created and released in onDestroyView,
		// so each view owns one player.
		jawa = new Jawa(getActivity());
		// Arguments must come from newInstance; a fragment built only with the empty constructor
		// has none to read.
		m_intSection = getArguments().getInt(ARG_SECTION_NUMBER);
		View result = inflater.inflate(R.layout.basic, container, false);
		tv = (TextView) result.findViewById(R.id.textView_word);
		tv.setText("");
		// setUpIDs fills items before the adapter is created below, so the grid starts with the
		// full word list.
		setUpIDs(m_intSection);

		mPrefs = getActivity().getSharedPreferences(JAWA_PREFERENCES, Context.MODE_PRIVATE);

		gridview = (GridView) result.findViewById(R.id.gridview_number);
		gridview.setAdapter(new ButtonAdapter(getActivity(), items));

		return (result);
	}

	@Override
	public void onDestroyView() {

		super.onDestroyView();
		jawa.release();
	}

	@Override
	public void onStart() {

		super.onStart();

		Log.d("NgomongJawa", getClass().getSimpleName() + ".onStart()");

		int intSection = getArguments().getInt(ARG_SECTION_NUMBER);

		// Only section 2 is gated. Its value comes from the key "close" shared with
		// JawaAddFragment; a missing entry reads as "" and keeps the grid hidden behind a pointer
		// message.
		if (intSection == 2) {
			strOpen = mPrefs.getString(JAWA_PREFERENCES_OPEN, "");
			if (strOpen.equalsIgnoreCase("open")) {
				gridview.setVisibility(View.VISIBLE);
				tv.setText("");
			} else {
				gridview.setVisibility(View.GONE);
				tv.setText("Silahkan buka Tab Tambah untuk keterangan lebih lanjut");
			}
		} else {
			gridview.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * R.xml.jawa is always opened first and closed only when section 1 or 2 switches to its own
	 * list, so sections 0 and 3 read the jawa list.
	 */
	private void setUpIDs(int intSection) {
		XmlResourceParser jawaDictionary = getResources().getXml(R.xml.jawa);
		switch (intSection) {
		case 0:
			break;

		case 1:
			Log.d("NgomongJawa", getClass().getSimpleName() + ".setUpIDs="
					+ String.valueOf(intSection));
			jawaDictionary.close();
			jawaDictionary = getResources().getXml(R.xml.number);
			break;
		case 2:
			Log.d("NgomongJawa", getClass().getSimpleName() + ".setUpIDs="
					+ String.valueOf(intSection));
			jawaDictionary.close();
			jawaDictionary = getResources().getXml(R.xml.gaul);
			break;
		case 3:

			break;
		}
		try {
			getWords(jawaDictionary);
		} catch (Exception e) {
			// parse errors leave the word list as far as it was read
		}

	}

	/**
	 * eventType starts at -1, so the first pass only advances the parser. After the old list is
	 * cleared, every word start tag adds its key attribute in document order, duplicates included.
	 */
	private void getWords(XmlResourceParser words)
			throws XmlPullParserException, IOException {

		int eventType = -1;

		items.clear();

		while (eventType != XmlResourceParser.END_DOCUMENT) {

			if (eventType == XmlResourceParser.START_TAG) {

				if (words.getName().equals("word")) {
					String wordValue = words.getAttributeValue(null, "key");
					items.add(wordValue);
				}

			}
			eventType = words.next();

		}

	}

	/**
	 * Scans from the parser's current position, so each lookup needs a freshly opened parser.
	 * Returns the file and translate attributes of the first word whose key equals strWord, or two
	 * nulls if none matches.
	 */
	private String[] getWord(XmlResourceParser words, String strWord)
			throws XmlPullParserException, IOException {

		Log.d("NgomongJawa", getClass().getSimpleName() + "." + strWord);
		String[] strReturn = new String[2];
		int eventType = -1;

		while (eventType != XmlResourceParser.END_DOCUMENT) {

			if (eventType == XmlResourceParser.START_TAG) {

				if (words.getName().equals("word")) {
					String wordValue = words.getAttributeValue(null, "key");
					if (wordValue.equals(strWord)) {
						strReturn[0] = words.getAttributeValue(null, "file");
						strReturn[1] = words.getAttributeValue(null,
								"translate");
						return strReturn;
					}

				}

			}
			eventType = words.next();

		}
		return strReturn;
	}

	/**
	 * Holds the same list object as the fragment's items, so getCount follows its current size.
	 * getItem and getItemId return no data.
	 */
	public class ButtonAdapter extends BaseAdapter {
		private Context mContext;

		ArrayList<String> words;

		public ButtonAdapter(Context c, ArrayList<String> items) {
			mContext = c;
			words = items;
		}

		public int getCount() {
			return words.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		// create a new button for each item referenced
		public View getView(int position, View convertView, ViewGroup parent) {
			Button btn;
			if (convertView == null) { // if it's not recycled, initialize some
										// attributes
				btn = new Button(mContext);
				btn.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT,
						AbsListView.LayoutParams.FILL_PARENT));
				btn.setTextSize(10);
			} else {
				btn = (Button) convertView;
			}

			// Text and listener are set on every call because a recycled button may have shown
			// another word. The button text also serves as the lookup key.
			btn.setText(words.get(position));

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Button b = (Button) v;

					XmlResourceParser jawaDictionary = null;

					// Opens a new parser for the section's list because the parser read in
					// setUpIDs has already been consumed.
					switch (m_intSection) {
					case 0:
						jawaDictionary = getResources().getXml(R.xml.jawa);
						break;

					case 1:
						jawaDictionary = getResources().getXml(R.xml.number);
						break;
					case 2:
						jawaDictionary = getResources().getXml(R.xml.gaul);
						break;
					case 3:

						break;
					}
					String[] strWord = new String[2];
					try {
						strWord = getWord(jawaDictionary, b.getText()
								.toString());
						jawaDictionary.close();
					} catch (Exception e) {

						if (e.getMessage() != null) {
							Log.d("NgomongJawa", getClass().getSimpleName()
									+ "." + e.getMessage());

						} else {
							Log.d("NgomongJawa", getClass().getSimpleName()
									+ ".Error XML");
						}

					}

					tv.setText(strWord[1]);
					Log.d("NgomongJawa", getClass().getSimpleName() + strWord[0]);
					Uri defaultUri = Uri.parse("android.resource://com.solnotra.jawa/raw/"
							+ strWord[0]);

					jawa.playSound(defaultUri);

				}
			});
			return btn;
		}
	}
}
