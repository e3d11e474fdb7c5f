package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 门店分类req
 */
public class GetShopCategoryReq extends BaseReq {

}
