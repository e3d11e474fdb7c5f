package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 删除门店rsp
 */
public class DeleteShopRsp extends BaseRsp {

}
