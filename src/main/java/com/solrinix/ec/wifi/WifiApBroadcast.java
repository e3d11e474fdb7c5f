/*
 * Forwards Wi-Fi system broadcasts to registered IWifiListener callbacks: scan results, Wi-Fi
 * on/off state, and connect or disconnect from network state changes. The listener set is
 * copy-on-write, so a listener can add or remove itself during a callback without a
 * ConcurrentModificationException; such a change takes effect from the next broadcast. Nothing
 * arrives unless the caller registers this receiver for these actions.
 */
package com.solrinix.ec.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * wifi广播接收器: 扫描结果、wifi开关、连接状态变化, 转发给已添加的监听者.
 * 同一个监听者重复添加只保留一次.
 */
public class WifiApBroadcast extends BroadcastReceiver {

	private final Set<IWifiListener> mListeners = new CopyOnWriteArraySet<IWifiListener>();

	public void addWifiListener(IWifiListener listener) {
		mListeners.add(listener);
	}

	public void removeWifiListener(IWifiListener listener) {
		mListeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
			for (IWifiListener l : mListeners) {
				l.onScanResult();
			}
		} else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
			for (IWifiListener l : mListeners) {
				l.onStateChange();
			}
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
			// A network-state broadcast without NetworkInfo is ignored.
			NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			if (info == null) {
				return;
			}
			if (info.isConnected()) {
				for (IWifiListener l : mListeners) {
					l.onConnected();
				}
			} else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
				for (IWifiListener l : mListeners) {
					l.onDisconnected();
				}
			}
		}
	}
}
