package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 更新门店地址rsp
 */
public class UpdateShopAddrRsp extends BaseRsp {

}
