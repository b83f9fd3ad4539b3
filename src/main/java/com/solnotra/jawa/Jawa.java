/*
 * Wraps a single MediaPlayer that plays one Uri at a time. playSound resets the player, loads the
 * Uri on the music stream, prepares it synchronously, then starts it once without looping. After
 * release the player cannot be used again.
 */
package com.solnotra.jawa;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

public class Jawa {
	private MediaPlayer player;
	private Context mContext = null;

	public Jawa(Context con) {

		mContext = con;

		player = new MediaPlayer();

	}

	public void playSound(Uri myUri) {

		player.reset();

		try {

			if (player.isPlaying()) {
				player.stop();
				player.release();
			}
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setDataSource(mContext, myUri);
			player.prepare();

		} catch (Exception e) {
			player.reset();
			Toast.makeText(mContext, " MediaPlayer Exception:" + e.toString(),
					Toast.LENGTH_LONG).show();
		}

		player.setLooping(false);
		player.start();

	}

	public void pause() {

		player.pause();

	}

	public void release() {

		player.release();

	}

}
