package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 查询门店信息 (/queryShop.do), 无调用方
 */
public class QueryShopInfoReq extends BaseReq {

}
