package com.solrinix.ec.bean.main;

/**
 * MainRspEntity 中的提示, 无调用方读取
 */
public class TipEntity {

}
