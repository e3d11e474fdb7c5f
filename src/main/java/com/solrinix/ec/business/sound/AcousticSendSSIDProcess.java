/*
 * Plays the WiFi SSID as a CMD_SSID sound command for the device serial and reports completion
 * with PROCESS_SEND_WIFI_SSID.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送wifi的SSID
 */
public class AcousticSendSSIDProcess extends SoundProcess {

	public AcousticSendSSIDProcess(VoicePlayer player, String sn, String ssid, Handler handler) {
		super(player, sn, CMD_SSID, ssid, handler, AcousticProcessorManager.PROCESS_SEND_WIFI_SSID);
	}
}
