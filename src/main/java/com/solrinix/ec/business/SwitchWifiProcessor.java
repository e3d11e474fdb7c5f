/*
 * Runs two retry loops on background threads. One joins the user's network with the ssid,
 * password, key type and encryption type set beforehand; the other joins the device's network with
 * a random static address. Each loop calls WifiController about every five seconds until
 * stopSwitchWifi clears its flag or it reaches its attempt limit: ten for the user network, thirty
 * for the device network. Neither loop checks whether a connection succeeded, so stopping is left
 * to the caller. disconnectDevWifi drops and removes the network id saved by the latest device
 * attempt.
 */
package com.solrinix.ec.business;

import android.os.Handler;

import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.wifi.WifiController;

import java.util.Random;

public class SwitchWifiProcessor extends Processor {
    private static String TAG = SwitchWifiProcessor.class.getSimpleName();

    private String ssid;
    private int keyType;
    private String password;
    private int encryptType;
    /**
     * volatile so that stopSwitchWifi, called from another thread, ends the user-network loop at
     * its next check.
     */
    private volatile boolean wifiSwitching;
    /**
     * The loop ends when the counter equals this value, which happens after ten attempts about
     * five seconds apart.
     */
    private int MAX_SWITCH_WIFI_TIMES = 10;
    private int switchWifiTimes = 0;

    private boolean devWifiSwitching = false;
    private int switchDevWifiIndex = 0;
    /**
     * Overwritten by each device-network attempt, so disconnectDevWifi acts on the newest one.
     */
    private int devWifiNetId; // 连接设备wifi netId

    public SwitchWifiProcessor(Handler handler) {
        super(handler);
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyType(int keyType) {
        this.keyType = keyType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void doProcess() {
        // Returns at once; the attempts run on a separate thread.
        switchToUserWifi();
    }

    private void switchToUserWifi() {
        // The counter restarts on each call; a second call while a loop is running starts another
        // thread that shares the same flag and counter.
        wifiSwitching = true;
        switchWifiTimes = 0;
        Thread switchUserWifiThread = new Thread() {
            @Override
            public void run() {
                WifiController controller = WifiController.getInstance();
                while (wifiSwitching) {
                    try {
                        // The counter rises before the call, so an attempt that throws still
                        // counts toward the limit.
                        if (switchWifiTimes != SwitchWifiProcessor.this.MAX_SWITCH_WIFI_TIMES) {
                            switchWifiTimes++;
                            controller.switchToUserWifi(SwitchWifiProcessor.this.ssid,
                                    SwitchWifiProcessor.this.password, SwitchWifiProcessor.this.keyType,
                                    SwitchWifiProcessor.this.encryptType);
                            ECLog.i(TAG, "switchToUserWifi 第" + switchWifiTimes + "次");
                            Thread.sleep(5 * 1000);
                        } else {
                            wifiSwitching = false;
                            switchWifiTimes = 0;
                            break;
                        }
                    } catch (Exception e) {
                        // A thrown attempt is logged and counted, then the loop waits
                        // before retrying while wifiSwitching is true.
                        ECLog.i(TAG, "switchToUserWifi error:" + e.getMessage());
                        try {
                            Thread.sleep(5 * 1000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        };

        switchUserWifiThread.start();
    }

    public void stopSwitchWifi() {
        // A loop may be asleep, so it stops at its next check, up to five seconds later; an
        // attempt already in progress still finishes.
        if (wifiSwitching) {
            wifiSwitching = false;
            switchWifiTimes = 0;
        }
        if (devWifiSwitching) {
            devWifiSwitching = false;
            switchDevWifiIndex = 0;
        }
    }

    public void switchToDevWifi(String devWifiSSID) {
        devWifiSwitching = true;
        switchDevWifiIndex = 0;
        new Thread() {
            @Override
            public void run() {
                Random random = new Random();

                while (devWifiSwitching) {
                    try {
                        // Thirty attempts, each using a new random address in 192.168.58.x; as in
                        // the user loop, the index rises before the call.
                        if (switchDevWifiIndex != 30) {
                            // Gives a last field from 2 to 254.
                            int lastIpField = random.nextInt(253) + 2;
                            String phoneIP = "192.168.58." + lastIpField;
                            switchDevWifiIndex++;
                            devWifiNetId = WifiController.getInstance().switchToDevWifi(devWifiSSID, "<DEVICE_WIFI_PASSWORD>",
                                    phoneIP, 24);
                            ECLog.i(TAG, "switchToDevWifi:" + devWifiSSID + ",ip="
                                    + phoneIP + ",netId[" + devWifiNetId + "] 第" + switchDevWifiIndex + "次");
                            Thread.sleep(5 * 1000);
                        } else {
                            devWifiSwitching = false;
                            switchDevWifiIndex = 0;
                            break;
                        }
                    } catch (Exception e) {
                        ECLog.i(TAG, "switchToDevWifi->" + e.getMessage());
                        try {
                            Thread.sleep(5 * 1000);
                        } catch (InterruptedException ignored) {
                        }
                    }
                }
            }
        }.start();

    }

    public void disconnectDevWifi() {
        // Uses the id from the latest switchToDevWifi attempt; before any attempt it is 0.
        WifiController.getInstance().disConnectionWifi(devWifiNetId);
        WifiController.getInstance().removeWifi(devWifiNetId);
    }
}
