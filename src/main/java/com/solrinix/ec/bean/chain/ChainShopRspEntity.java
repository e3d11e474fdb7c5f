/*
 * Response of a chain shop request: BaseRsp plus one chain message object, exposed through a
 * getter and setter.
 */
package com.solrinix.ec.bean.chain;

import com.solrinix.ec.bean.BaseRsp;

public class ChainShopRspEntity extends BaseRsp {
    private ChainRspMessage Message;

    public ChainRspMessage getMessage() {
        return Message;
    }

    public void setMessage(ChainRspMessage message) {
        Message = message;
    }
}
