/*
 * Packs the network type, authentication mode and encryption mode into "type,auth,encrypt", for
 * example "1,3,2", and plays it as CMD_NET_TYPE, reporting PROCESS_SEND_WIFI_TYPE when done.
 */
package com.solrinix.ec.business.sound;

import android.os.Handler;

import voice.encoder.VoicePlayer;

/**
 * 声波发送网络类型, 参数为"网络类型,认证方式,加密方式".
 * 网络类型: 0 wifi静态, 1 wifi DHCP, 2 有线静态, 3 有线DHCP
 */
public class AcousticSendNetTypeProcess extends SoundProcess {

	public AcousticSendNetTypeProcess(VoicePlayer player, String sn, int sendType, int authMode, int encryptMode, Handler handler) {
		super(player, sn, CMD_NET_TYPE, sendType + "," + authMode + "," + encryptMode, handler, AcousticProcessorManager.PROCESS_SEND_WIFI_TYPE);
	}
}
