package com.solrinix.ec.bean.shop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 默认门店 (/getDefault.do), 无调用方
 */
public class GetDefaultShopReq extends BaseReq {

}
