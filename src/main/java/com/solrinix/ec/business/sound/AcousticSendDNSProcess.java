/*
 * Plays the DNS address as a CMD_DNS sound command for the device serial and reports completion
 * with PROCESS_SEND_DNS.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送dns
 */
public class AcousticSendDNSProcess extends SoundProcess {

	public AcousticSendDNSProcess(VoicePlayer player, String sn, String dns, Handler handler) {
		super(player, sn, CMD_DNS, dns, handler, AcousticProcessorManager.PROCESS_SEND_DNS);
	}
}
