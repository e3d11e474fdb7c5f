package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 为多个店铺提交标签 的返回值
 */
public class SaveCustTagShopRsp extends BaseRsp {
}
