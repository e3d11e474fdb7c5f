/*
 * Wraps WifiManager to turn Wi-Fi on, scan, and join networks: either a user-chosen access point
 * or the device's own AP with a static phone address. Connecting builds a WifiConfiguration from
 * ssid, password and key type. If a saved network with the same quoted SSID exists it is updated,
 * otherwise a new one is added; the network is then enabled with the other networks disabled,
 * followed by a reconnect request. The returned netId is what disConnectionWifi and removeWifi
 * take later.
 */
package com.solrinix.ec.wifi;

import android.content.Context;
import android.net.IpConfiguration;
import android.net.LinkAddress;
import android.net.StaticIpConfiguration;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.utils.ECLog;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * wifi控制: 开关、扫描、连接用户wifi和设备AP、断开和删除网络.
 * 每次调用都从当前Application取WifiManager, 单例本身不保存状态.
 */
public class WifiController {
	private static final String TAG = "WifiController";

	/** switchToUserWifi的keyType: 17开放、18 WEP、19 WPA/WPA2 */
	private static final int KEY_WEP = 18;
	private static final int KEY_WPA = 19;

	private static WifiController INSTANCE;

	private WifiController() {
	}

	public static synchronized WifiController getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new WifiController();
		}
		return INSTANCE;
	}

	private WifiManager wm() {
		return (WifiManager) ECApp.getInstance().getApplicationContext()
				.getSystemService(Context.WIFI_SERVICE);
	}

	public boolean isWifiOpen() {
		return wm().isWifiEnabled();
	}

	public void openWifi() {
		wm().setWifiEnabled(true);
	}

	public void startScan() {
		wm().startScan();
	}

	/** 扫描结果, 没有结果时返回空列表 */
	public List<ScanResult> getWifiList() {
		// A null result becomes an empty list so callers can iterate directly.
		List<ScanResult> list = wm().getScanResults();
		return list != null ? list : new ArrayList<ScanResult>();
	}

	public WifiInfo getWifiInfo() {
		return wm().getConnectionInfo();
	}

	public List<WifiConfiguration> getConfiguration() {
		return wm().getConfiguredNetworks();
	}

	/**
	 * 连接用户选择的wifi
	 *
	 * @param keyType 17开放, 18 WEP, 19 WPA/WPA2
	 * @param encryptType 1 CCMP, 2 TKIP, 3 CCMP+TKIP
	 */
	public void switchToUserWifi(String ssid, String password, int keyType, int encryptType) {
		connect(createConfig(ssid, password, keyType, encryptType));
	}

	/**
	 * 连接设备AP, 手机使用静态地址ip/prefix, 网关为设备地址
	 *
	 * @return 网络的netId
	 */
	public int switchToDevWifi(String ssid, String password, String ip, int prefix) {
		// The device AP is joined as WPA/WPA2 with both CCMP and TKIP allowed (encryptType 3).
		WifiConfiguration config = createConfig(ssid, password, KEY_WPA, 3);
		try {
			// 隐藏接口, 不可用时使用DHCP
			StaticIpConfiguration staticIp = new StaticIpConfiguration();
			staticIp.ipAddress = new LinkAddress(InetAddress.getByName(ip), prefix);
			staticIp.gateway = InetAddress.getByName(WifiConst.DEVICE_IP);
			config.setIpAssignment(IpConfiguration.IpAssignment.STATIC);
			config.setStaticIpConfiguration(staticIp);
		} catch (Throwable e) {
			ECLog.i(TAG, "static ip not set:" + e);
		}
		return connect(config);
	}

	public void disConnectionWifi(int netId) {
		// Disabling before disconnecting keeps the system from rejoining this network right away.
		wm().disableNetwork(netId);
		wm().disconnect();
	}

	public void removeWifi(int netId) {
		wm().removeNetwork(netId);
	}

	/** 重新添加并连接一个保存过的网络配置 */
	public void addNetWork(WifiConfiguration config) {
		int netId = wm().addNetwork(config);
		// A return of -1 means the add failed; falling back to config.networkId re-enables the
		// saved entry the config came from.
		enable(netId != -1 ? netId : config.networkId);
	}

	/** 连接系统中已有的网络配置 */
	public void addNetWorkHasConfiged(WifiConfiguration config) {
		enable(config.networkId);
	}

	/** 同名网络已存在时更新它, 否则添加, 然后连接 */
	private int connect(WifiConfiguration config) {
		int netId = -1;
		List<WifiConfiguration> list = wm().getConfiguredNetworks();
		if (list != null) {
			for (WifiConfiguration c : list) {
				// Both SSIDs are compared in quoted form, because createConfig wraps the name in
				// double quotes the way saved entries store it.
				if (config.SSID.equals(c.SSID)) {
					config.networkId = c.networkId;
					// updateNetwork needs networkId set to the saved entry; on -1 the old id is
					// used anyway, so the network connects with its saved settings.
					netId = wm().updateNetwork(config);
					if (netId == -1) {
						netId = c.networkId;
					}
					break;
				}
			}
		}
		if (netId == -1) {
			netId = wm().addNetwork(config);
		}
		enable(netId);
		return netId;
	}

	private void enable(int netId) {
		// Passing true disables all other configured networks so the system joins this one;
		// reconnect then starts the connection.
		wm().enableNetwork(netId, true);
		wm().reconnect();
	}

	private WifiConfiguration createConfig(String ssid, String password, int keyType, int encryptType) {
		WifiConfiguration config = new WifiConfiguration();
		// WifiConfiguration reads a quoted value as ASCII text; an unquoted SSID or password would
		// be read as hex.
		config.SSID = "\"" + ssid + "\"";
		if (keyType == KEY_WEP) {
			// Uses WEP key slot 0, with both open and shared-key authentication allowed.
			config.wepKeys[0] = "\"" + password + "\"";
			config.wepTxKeyIndex = 0;
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
			config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
		} else if (keyType == KEY_WPA) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
			// encryptType 1 allows CCMP only, 2 allows TKIP only, and any other value allows both;
			// e.g. 3 sets both cipher sets.
			if (encryptType != 2) {
				config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
				config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
			}
			if (encryptType != 1) {
				config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
				config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
			}
		} else {
			// Open network, also used for any keyType other than 18 or 19, including 17.
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return config;
	}
}
