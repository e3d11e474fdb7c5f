package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 设置管理员 rsp
 */
public class SetShopManagerRsp extends BaseRsp {

}
