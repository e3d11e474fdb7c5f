package com.solrinix.ec.bean.shop.newshop.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 标为好友成功rsp
 */
public class SetShopFriendsRsp extends BaseRsp {

}
