/*
 * Base for one-shot sound commands. The constructor encodes the text once, and start installs a
 * player listener and plays the text PLAY_COUNT times. The first onPlayEnd while not stopped sends
 * mDoneWhat. The mStopped flag is shared by that listener and stop, so the done message goes out
 * at most once per start and never after stop. encode is also used by AcousticDiscoverProcess for
 * its command and its expected reply.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import java.nio.charset.StandardCharsets;

import voice.encoder.VoicePlayer;
import voice.encoder.VoicePlayerListener;

/**
 * 声波命令: 播放一条命令, 播放结束后向Handler发送完成消息; stop()后不再发送.
 * 命令文本为十六进制串: hex(设备SN后6位) + 2位命令字 + hex(参数), 字符串按UTF-8编码.
 */
public class SoundProcess {

	/** 命令字 */
	static final int CMD_DISCOVER = 0x01;
	static final int CMD_DISCOVER_ACK = 0x02;
	static final int CMD_NET_TYPE = 0x10;
	static final int CMD_SSID = 0x11;
	static final int CMD_PWD = 0x12;
	static final int CMD_IP = 0x13;
	static final int CMD_NETMASK = 0x14;
	static final int CMD_GATEWAY = 0x15;
	static final int CMD_DNS = 0x16;
	static final int CMD_IP_PORT = 0x17;

	/** 每条命令播放次数和间隔(毫秒) */
	private static final int PLAY_COUNT = 3;
	private static final int MUTE_INTERVAL = 500;

	private final VoicePlayer mPlayer;
	private final Handler mHandler;
	private final String mText;
	private final int mDoneWhat;
	/**
	 * Set by stop and by the end listener, which are the two ways a run finishes.
	 */
	private volatile boolean mStopped;

	SoundProcess(VoicePlayer player, String sn, int cmd, String value, Handler handler, int doneWhat) {
		mPlayer = player;
		mHandler = handler;
		mText = encode(sn, cmd, value);
		mDoneWhat = doneWhat;
	}

	public void start() {
		mStopped = false;
		mPlayer.setListener(new VoicePlayerListener() {
			@Override
			public void onPlayStart(VoicePlayer player) {
			}

			@Override
			public void onPlayEnd(VoicePlayer player) {
				if (!mStopped) {
					// Setting the flag first keeps a second end callback from sending the message
					// again.
					mStopped = true;
					mHandler.sendEmptyMessage(mDoneWhat);
				}
			}
		});
		mPlayer.play(mText, PLAY_COUNT, MUTE_INTERVAL);
	}

	public void stop() {
		mStopped = true;
		mPlayer.stop();
	}

	/** 组成命令文本 */
	static String encode(String sn, int cmd, String value) {
		// Example: sn "AB", cmd 0x11, value "x" gives "4142" + "11" + "78" = "41421178". A null
		// value is encoded as empty, leaving only the serial and the command.
		return hex(sn) + String.format("%02x", cmd) + hex(value == null ? "" : value);
	}

	private static String hex(String s) {
		StringBuilder sb = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			// Masking with 0xFF keeps negative bytes of multi-byte UTF-8 characters to two digits,
			// so byte -61 becomes "c3" and not a sign-extended value.
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
