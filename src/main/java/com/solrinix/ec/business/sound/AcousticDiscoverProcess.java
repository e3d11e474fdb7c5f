/*
 * Searches for a device by sound. start listens for the device's reply, plays the encoded discover
 * command and posts a timeout. A recognized reply equal to the expected acknowledgement posts
 * mFound. mFound and mTimeout both run on the handler, and whichever runs first while not stopped
 * calls stop and sends its message, so at most one of the two messages goes out per start.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import com.solrinix.ec.act.SoundSearchDevcieActivity;

import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;
import voice.encoder.VoicePlayer;

/**
 * 声波搜索设备: 反复播放发现命令并监听设备应答.
 * 听到本设备的应答发WHAT_FOUND_DEVICE, SEARCH_DEVICE_TITME_OUT秒内没有应答发WHAT_NOT_FOUND_DEVICE.
 * stop()可重复调用, 之后不再发送消息.
 */
public class AcousticDiscoverProcess {

	/**
	 * Pause in milliseconds between repeats of the discover command.
	 */
	private static final int MUTE_INTERVAL = 1000;

	private final VoicePlayer mPlayer;
	private final VoiceRecognizer mRecognizer;
	private final Handler mHandler;
	private final String mText;
	private final String mAck;
	/**
	 * Starts true, so neither runnable reports anything until start is called.
	 */
	private volatile boolean mStopped = true;

	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			if (!mStopped) {
				stop();
				mHandler.sendEmptyMessage(SoundSearchDevcieActivity.WHAT_NOT_FOUND_DEVICE);
			}
		}
	};

	private final Runnable mFound = new Runnable() {
		@Override
		public void run() {
			if (!mStopped) {
				stop();
				mHandler.sendEmptyMessage(SoundSearchDevcieActivity.WHAT_FOUND_DEVICE);
			}
		}
	};

	public AcousticDiscoverProcess(VoicePlayer player, String sn, VoiceRecognizer recognizer, Handler handler) {
		mPlayer = player;
		mRecognizer = recognizer;
		mHandler = handler;
		// Both texts are built once; the acknowledgement is compared with every recognized string.
		mText = SoundProcess.encode(sn, SoundProcess.CMD_DISCOVER, "");
		mAck = SoundProcess.encode(sn, SoundProcess.CMD_DISCOVER_ACK, "");
	}

	public void start() {
		mStopped = false;
		mRecognizer.setListener(new VoiceRecognizerListener() {
			@Override
			public void onRecognizeStart(float soundTime) {
			}

			@Override
			public void onRecognizeEnd(float soundTime, int result, String hexData) {
				// A result of 0 is the case taken as a decoded string. The case-insensitive match
				// lets the lowercase hex from encode equal an uppercase reply.
				if (result == 0 && mAck.equalsIgnoreCase(hexData)) {
					// Posting moves the found handling onto the handler's thread, where it runs in
					// turn with mTimeout instead of alongside it.
					mHandler.post(mFound);
				}
			}
		});
		mRecognizer.start();
		// The timeout value is passed as the play count, with 1000 ms between plays.
		mPlayer.play(mText, SoundSearchDevcieActivity.SEARCH_DEVICE_TITME_OUT, MUTE_INTERVAL);
		// The timeout is in seconds, so it is scaled to milliseconds for postDelayed.
		mHandler.postDelayed(mTimeout, SoundSearchDevcieActivity.SEARCH_DEVICE_TITME_OUT * 1000L);
	}

	public void stop() {
		mStopped = true;
		// Removing both runnables keeps a queued result from firing after stop.
		mHandler.removeCallbacks(mTimeout);
		mHandler.removeCallbacks(mFound);
		mPlayer.stop();
		mRecognizer.stop();
	}
}
