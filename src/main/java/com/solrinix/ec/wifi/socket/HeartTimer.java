/*
 * Keeps the TCP link alive by sending a heartbeat request when no send has been seen for longer
 * than the heartbeat period, and asks the client to reconnect once the heartbeats it sent since
 * the last send or receive notification number more than 5. It learns of traffic as a socket
 * listener: sends stamp the last-send time and receives clear it so a heartbeat follows.
 */
package com.solrinix.ec.wifi.socket;

import android.util.Log;

import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.wifi.WifiConst;
import com.solrinix.ec.wifi.message.TcpBaseReq;
import com.solrinix.ec.wifi.message.TcpBaseRsp;
import com.solrinix.ec.wifi.message.TcpHeartReq;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 心跳定时器
 */
public class HeartTimer implements ISocketListener {

    private String TAG = "HeartTimer";
    private long mSendTime = 0;
    private Timer mTimer;
    private int mHeartSendedCount = 0;

    private void sendHeartMsg() {
        try {
            // Stamped before sending because sendMsg reports the send about 200 ms later, and the
            // next tick must not send again meanwhile.
            mSendTime = System.currentTimeMillis();
            TcpHeartReq msg = new TcpHeartReq();
            WifiSocketClient.instance().sendMsg(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void start() {
        Log.i(TAG, "start heart timer");
        mTimer = new Timer();
        // Ticks every 1000 ms starting at once; because mSendTime starts at 0, the first tick
        // sends a heartbeat.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (System.currentTimeMillis() - mSendTime > WifiConst.HEART_BEAT_PERIOD_TIME) {
                    ECLog.e(TAG, "------->to sendHeartMsg...");
                    sendHeartMsg();
                    mHeartSendedCount++;
                    if (mHeartSendedCount > 5) {
                        mHeartSendedCount = 0;
                        ECLog.e(TAG, "------->to reconnect...");
                        // The reconnect runs on the timer's single thread, so no further ticks run
                        // until it returns.
                        WifiSocketClient.instance().reconnect();
                    }
                }
            }
        }, 0, 1000);

    }

    public void stop() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onSendMessage(TcpBaseReq msg) {
        mSendTime = System.currentTimeMillis();
        mHeartSendedCount = 0;
    }

    @Override
    public void onReceiveMessage(TcpBaseRsp msg) {
        // Zero makes the next tick's elapsed time exceed the period, so a heartbeat follows within
        // about a second of any received message.
        mSendTime = 0;
        mHeartSendedCount = 0;
    }

    @Override
    public void onConnectError() {

    }


}
