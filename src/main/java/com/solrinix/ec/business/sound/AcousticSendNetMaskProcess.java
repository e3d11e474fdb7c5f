/*
 * Plays the subnet mask as a CMD_NETMASK sound command for the device serial and reports
 * completion with PROCESS_SEND_WIFI_NETMASK.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送子网掩码
 */
public class AcousticSendNetMaskProcess extends SoundProcess {

	public AcousticSendNetMaskProcess(VoicePlayer player, String sn, String netMask, Handler handler) {
		super(player, sn, CMD_NETMASK, netMask, handler, AcousticProcessorManager.PROCESS_SEND_WIFI_NETMASK);
	}
}
