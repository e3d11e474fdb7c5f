package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 更新门店名称rsp
 */
public class UpdateShopNameRsp extends BaseRsp {

}
