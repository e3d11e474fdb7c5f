package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送平台地址, 参数为"ip:port"
 */
public class AcousticSendIPAndPortProcess extends SoundProcess {

	public AcousticSendIPAndPortProcess(VoicePlayer player, String sn, String ip, String port, Handler handler) {
		super(player, sn, CMD_IP_PORT, ip + ":" + port, handler, AcousticProcessorManager.PROCESS_SEND_AUTH_IP);
	}
}
