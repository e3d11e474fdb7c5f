/*
 * Plays the WiFi password as a CMD_PWD sound command for the device serial and reports completion
 * with PROCESS_SEND_WIFI_PWD.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送wifi密码
 */
public class AcousticSendPwdProcess extends SoundProcess {

	public AcousticSendPwdProcess(VoicePlayer player, String sn, String password, Handler handler) {
		super(player, sn, CMD_PWD, password, handler, AcousticProcessorManager.PROCESS_SEND_WIFI_PWD);
	}
}
