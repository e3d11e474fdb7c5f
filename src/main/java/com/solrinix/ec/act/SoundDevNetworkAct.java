/*
 * Sound-wave variant of DevNetworkAct that reuses the parent's form and flow and plugs
 * AcousticProcessorManager into the parent's engine hooks. The parent calls these hooks to create
 * the engine, scan, start Wi-Fi or wired setup, stop on failure and release receivers. The manager
 * reports back through process(state, data), which drives the parent's UI helpers showProgress,
 * showState, endConfig and failConfig. Wi-Fi scan results are always forwarded, but every other
 * state is ignored unless mRunning is set. When the screen is destroyed, the media volume saved in
 * the "volume" extra is put back.
 */
package com.solrinix.ec.act;

import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.os.Bundle;

import com.ixvebex.R;
import com.solrinix.ec.business.sound.AcousticProcessorManager;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.wifi.message.TcpUpdDevNetConfReq;

import java.util.List;

/**
 * 声波配网页面: 与DevNetworkAct相同的表单, 由AcousticProcessorManager把网络参数用声波播放给设备.
 * extras: ssid, name, imei, deviceid, volume(进入搜索页前的媒体音量, 退出时恢复), modename
 */
public class SoundDevNetworkAct extends DevNetworkAct implements AcousticProcessorManager.IProcessListener {

	private AcousticProcessorManager mSoundManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-empty mode name is prefixed to the title the parent has already set; for example,
		// mode name "A" and title "B" give "A B".
		String modeName = getIntent().getStringExtra("modename");
		if (!StringUtils.isEmpty(modeName)) {
			tvTitle.setText(modeName + " " + tvTitle.getText());
		}
	}

	@Override
	protected int contentLayout() {
		return R.layout.activity_sound_dev_network;
	}

	@Override
	protected void createEngine() {
		// The manager is built from the parent's imei and deviceId fields and then registered for
		// Wi-Fi broadcasts; releaseEngine removes this registration again.
		mSoundManager = new AcousticProcessorManager(this, imei, deviceId);
		mSoundManager.registerWifiBroadcastReceiver(this);
	}

	@Override
	protected void scanWifi() {
		mSoundManager.startScanWifi();
	}

	@Override
	protected void startInWifi(ScanResult scanResult, String password, TcpUpdDevNetConfReq req, String dns) {
		mSoundManager.startProcessInWifi(scanResult, password, dns, req);
	}

	@Override
	protected void startInWireLine(TcpUpdDevNetConfReq req, String dns) {
		// Wired setup does not receive the request object itself, only its network type, IP,
		// gateway and netmask plus the DNS.
		mSoundManager.startProcessInWireLine(req.getNetType(), req.getIp(), req.getGateway(), req.getNetmask(), dns);
	}

	@Override
	protected void stopEngine() {
		mSoundManager.stopWhenFailure();
	}

	@Override
	protected void releaseEngine() {
		mSoundManager.unRegisWifiBroadcastReceiver(this);
		// Both receivers are released here: the Wi-Fi broadcast receiver and the mobile-connection
		// receiver.
		mSoundManager.unRigisterMobileConnReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 恢复搜索设备前的媒体音量
		int volume = getIntent().getIntExtra("volume", -1);
		if (volume >= 0) {
			AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			am.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
	}

	/** 状态码取 AcousticProcessorManager 的定义(与 ProcessorManager 不同) */
	@SuppressWarnings("unchecked")
	@Override
	public void process(int state, Object data) {
		// Scan results are handled before the mRunning check, so the Wi-Fi list updates even when
		// no configuration is running.
		if (state == AcousticProcessorManager.PROCESS_STATE_WIFI_SCAN_RESULT) {
			setWifiList((List<ScanResult>) data);
			return;
		}
		// Every other state is dropped while mRunning is false, so progress or results that arrive
		// outside a running configuration leave the UI alone.
		if (!mRunning) {
			return;
		}
		switch (state) {
		case AcousticProcessorManager.PROCESS_STATE_UPDATE_PROGRESS:
			// For this state, data must be an Integer progress value; any other type throws
			// ClassCastException.
			showProgress((Integer) data);
			break;
		case AcousticProcessorManager.PROCESS_STATE_SWITCH_SELECT_WIFI:
			showState(R.string.dev_net_switching);
			break;
		case AcousticProcessorManager.PROCESS_STATE_SWITCH_SELECT_SUCCESS:
			showState(R.string.dev_net_switched);
			break;
		case AcousticProcessorManager.PROCESS_STATE_VERIFY_NET_ING:
			showState(R.string.dev_net_verifying);
			break;
		case AcousticProcessorManager.PROCESS_STATE_VERIFY_NET_SUCCESS:
			showState(R.string.sound_net_playing);
			break;
		case AcousticProcessorManager.PROCESS_SEND_AUTH_IP:
			showState(R.string.dev_net_waiting_online);
			break;
		case AcousticProcessorManager.PROCESS_STATE_BOND_DEVICE_SUCCESS:
			// Success passes null as data, while a bind failure passes on whatever data the
			// manager supplied.
			endConfig(true, null);
			break;
		case AcousticProcessorManager.PROCESS_STATE_BOND_DEVICE_FAILURE:
			// AcousticProcessorManager 已自行结束流程
			endConfig(false, data);
			break;
		case AcousticProcessorManager.PROCESS_STATE_SWITCH_SELECT_FAILURE:
			// These three failures show a fixed message string, whereas
			// PROCESS_STATE_CONFIG_FAILURE hands the manager's data straight to failConfig.
			failConfig(getString(R.string.dev_net_switch_fail));
			break;
		case AcousticProcessorManager.PROCESS_STATE_VERIFY_NET_FAILURE:
			failConfig(getString(R.string.dev_net_verify_fail));
			break;
		case AcousticProcessorManager.PROCESS_STATE_GET_SERVER_IP_FAILED:
			failConfig(getString(R.string.sound_net_server_fail));
			break;
		case AcousticProcessorManager.PROCESS_STATE_CONFIG_FAILURE:
			failConfig(data);
			break;
		default:
			break;
		}
	}
}
