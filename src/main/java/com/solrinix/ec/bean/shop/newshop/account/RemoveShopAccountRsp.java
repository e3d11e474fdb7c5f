package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 在线取消开通收银员 rsp
 */
public class RemoveShopAccountRsp extends BaseRsp {

}
