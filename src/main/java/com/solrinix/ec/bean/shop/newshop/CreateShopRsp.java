package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 创建门店rsp
 */
public class CreateShopRsp extends BaseRsp {

}
