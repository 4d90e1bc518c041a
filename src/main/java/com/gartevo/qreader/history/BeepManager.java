/*
 * Plays a short beep from a raw resource and/or a 200 ms vibration each time playBeepAndVibrate is
 * called, and rebuilds the player after playback errors. One MediaPlayer is shared by initBeep,
 * playBeepAndVibrate, close and onError, all synchronized on this object. initBeep builds the
 * player only while playBeep is true, so setPlayBeep(true) must come before initBeep. The
 * constructor's own call finds playBeep false and builds nothing.
 */
package com.gartevo.qreader.history;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.gartevo.qreader.R;

import java.io.Closeable;
import java.io.IOException;

/**
 * 声音播放/震动控制
 */
public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {
	private static final String TAG = BeepManager.class.getSimpleName();
	
	private final Activity activity;
	/**
	 * Null until initBeep succeeds, and null again after close or a failed load.
	 */
	private MediaPlayer mediaPlayer;
	private boolean vibrate;
	private boolean playBeep;
	
	public BeepManager(Activity activity) {
		this.activity = activity;
		this.mediaPlayer = null;
		this.initBeep();
	
	}
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private MediaPlayer createBeepPlayer(Context context) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		try (AssetFileDescriptor fileDescriptor = context.getResources().openRawResourceFd(R.raw.zxl_beep)) {
			
			mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
				fileDescriptor.getStartOffset(),
				fileDescriptor.getLength());
			
			mediaPlayer.setOnErrorListener(this);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setLooping(false);
			mediaPlayer.setVolume(0.8f,0.8f);
			// Prepares synchronously, so start() can run at once on each beep.
			mediaPlayer.prepare();
			return mediaPlayer;
		} catch (IOException e) {
			Log.w(TAG, e);
			mediaPlayer.release();
			return null;
		}
	}
	
	/**
	 * Returns true only when the "preferences_play_beep" preference is set (default false) and the
	 * ringer mode is normal. Silent or vibrate mode turns it off.
	 */
	private static boolean shouldPlayBeep(SharedPreferences prefs, Context activity) {
		boolean shouldPlayBeep = prefs.getBoolean("preferences_play_beep", false);
		if (shouldPlayBeep) {
			// See if sound settings overrides this
			AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				shouldPlayBeep = false;
			}
		}
		return shouldPlayBeep;
	}

	
	public synchronized void initBeep() {
		shouldPlayBeep(PreferenceManager.getDefaultSharedPreferences(activity), activity);
		if (playBeep && mediaPlayer == null) {
			// play on the music stream
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = createBeepPlayer(activity);
		}
	}
	
	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public synchronized void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
			// The duration is in milliseconds.
			vibrator.vibrate(200);
		}
	}
	
	public void setPlayBeep(boolean playBeep) {
		this.playBeep = playBeep;
	}

	@Override
	public synchronized void close() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public synchronized boolean onError(MediaPlayer mp, int what, int extra) {

		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			// the media server died, so finish
			activity.finish();
		} else {
			// possibly media player error, so release and recreate
			close();
			// This rebuilds the player only if playBeep is still true.
			initBeep();
		}
		// Returning true marks the error as handled by this listener.
		return true;
	}
}
