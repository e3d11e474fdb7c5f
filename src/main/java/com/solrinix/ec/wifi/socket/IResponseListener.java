/*
 * Declares one callback that receives a parsed TCP response message.
 */
package com.solrinix.ec.wifi.socket;

import com.solrinix.ec.wifi.message.TcpBaseRsp;

/**
 * 接收消息监听
 */
public interface IResponseListener {

    public void onReceiveMessage(TcpBaseRsp msg);

}
