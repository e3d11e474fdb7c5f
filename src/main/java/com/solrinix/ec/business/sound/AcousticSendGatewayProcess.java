/*
 * Plays the gateway address as a CMD_GATEWAY sound command for the device serial and reports
 * completion with PROCESS_SEND_GATEWAY.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送网关
 */
public class AcousticSendGatewayProcess extends SoundProcess {

	public AcousticSendGatewayProcess(VoicePlayer player, String sn, String gateway, Handler handler) {
		super(player, sn, CMD_GATEWAY, gateway, handler, AcousticProcessorManager.PROCESS_SEND_GATEWAY);
	}
}
