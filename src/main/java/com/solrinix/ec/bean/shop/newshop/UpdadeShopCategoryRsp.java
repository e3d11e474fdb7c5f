package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 更新门店分类rsp
 */
public class UpdadeShopCategoryRsp extends BaseRsp {

}
