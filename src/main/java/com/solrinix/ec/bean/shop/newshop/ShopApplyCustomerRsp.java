package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 申请成为门店会员rsp
 */
public class ShopApplyCustomerRsp extends BaseRsp {

}
