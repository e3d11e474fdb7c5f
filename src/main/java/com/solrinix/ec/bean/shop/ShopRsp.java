package com.solrinix.ec.bean.shop;

/**
 * QueryShopInfoRsp 中的门店, 无调用方读取
 */
public class ShopRsp {

}
