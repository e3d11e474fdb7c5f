package com.solrinix.ec.bean.categories;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 店铺类别 (字段未知, 仅缓存)
 */
public class GetCategoryRsp extends BaseRsp {
}
