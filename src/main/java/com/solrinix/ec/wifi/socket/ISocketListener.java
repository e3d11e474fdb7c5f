/*
 * Listener callbacks for connection events, requests written and responses parsed, delivered to
 * registered listeners in order.
 */
package com.solrinix.ec.wifi.socket;

import com.solrinix.ec.wifi.message.TcpBaseReq;
import com.solrinix.ec.wifi.message.TcpBaseRsp;

/**
 * socket监听
 */
public interface ISocketListener {
    public void onConnected();

    public void onConnectError();

    public void onSendMessage(TcpBaseReq msg);

    public void onReceiveMessage(TcpBaseRsp msg);

}
