/*
 * Plays the static IP address as a CMD_IP sound command for the device serial and reports
 * completion with PROCESS_SEND_WIFI_IP.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送静态ip
 */
public class AcousticSendIpProcess extends SoundProcess {

	public AcousticSendIpProcess(VoicePlayer player, String sn, String ip, Handler handler) {
		super(player, sn, CMD_IP, ip, handler, AcousticProcessorManager.PROCESS_SEND_WIFI_IP);
	}
}
