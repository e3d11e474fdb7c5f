package com.solrinix.ec.bean.address;

/**
 * AddrRspEntity 中的地址, 无调用方读取
 */
public class AddressData {

}
