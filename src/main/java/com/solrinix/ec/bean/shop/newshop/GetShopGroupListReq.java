package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店所属集团 (/findCustomerByShop.do), 无调用方
 */
public class GetShopGroupListReq extends BaseReq {

}
