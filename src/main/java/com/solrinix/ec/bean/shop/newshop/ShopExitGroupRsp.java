package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 门店退出分组
 */
public class ShopExitGroupRsp extends BaseRsp {

}
