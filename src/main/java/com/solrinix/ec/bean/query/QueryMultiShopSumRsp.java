package com.solrinix.ec.bean.query;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 多门店查账应答 (/sumMuchShop.do), 无调用方读取
 */
public class QueryMultiShopSumRsp extends BaseRsp {

}
