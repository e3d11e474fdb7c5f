package com.solrinix.ec.bean.chain;

/**
 * ChainPollRspEntity 中的消息, 无调用方读取
 */
public class ChainPollRspMessage {

}
