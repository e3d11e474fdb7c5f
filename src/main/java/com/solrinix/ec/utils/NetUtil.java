/*
 * Connectivity checks built on the active network reported by ConnectivityManager; a missing
 * manager or no active network counts as offline. The type helpers only tell Wi-Fi apart from
 * everything else, so any other connected type counts as mobile.
 */
package com.solrinix.ec.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态工具
 */
public class NetUtil {

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        // Looks the service up on the application context so no Activity context is tied to the
        // system service.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /** 有已连接的网络 */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    /** 有可用且已连接的网络 */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // Differs from isNetworkConnected only by also requiring isAvailable.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** 当前连接的是 Wi-Fi */
    @SuppressWarnings("deprecation")
    public static boolean isWifiNetWork(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 当前网络类型: Common.PHONE_TYPE_WIFI (1)、Common.PHONE_TYPE_MOBILE (2), 无网络为 0。
     */
    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // e.g. a cellular connection gives Common.PHONE_TYPE_MOBILE, and a network that is still
        // connecting gives 0.
        if (info == null || !info.isConnected()) return 0;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? Common.PHONE_TYPE_WIFI : Common.PHONE_TYPE_MOBILE;
    }

    /** 打开 Wi-Fi (已打开时不做事)。 */
    @SuppressWarnings("deprecation")
    public static void openWifi(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // setWifiEnabled is only called when Wi-Fi is off, and its result is ignored, so callers
        // cannot tell whether Wi-Fi actually turned on.
        if (wm != null && !wm.isWifiEnabled()) {
            wm.setWifiEnabled(true);
        }
    }
}
