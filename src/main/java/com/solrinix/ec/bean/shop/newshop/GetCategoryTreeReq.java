package com.solrinix.ec.bean.shop.newshop;

import com.solrinix.ec.bean.BaseReq;

/**
 * 新本分类树形req
 */
public class GetCategoryTreeReq extends BaseReq {

}
