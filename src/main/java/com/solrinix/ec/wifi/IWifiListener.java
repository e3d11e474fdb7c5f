package com.solrinix.ec.wifi;

/**
 * wifi状态变化监听, 由WifiApBroadcast在主线程回调
 */
public interface IWifiListener {

	/** wifi开关状态变化 */
	void onStateChange();

	/** 扫描结果可用, 用WifiController.getWifiList()读取 */
	void onScanResult();

	/** 已连接到某个wifi, 用WifiController.getWifiInfo()读取 */
	void onConnected();

	/** wifi连接断开 */
	void onDisconnected();
}
