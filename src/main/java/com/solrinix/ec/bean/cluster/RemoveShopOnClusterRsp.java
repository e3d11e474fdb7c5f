package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 将提交的店铺从分组移除  接口回调的 rsp
 */

public class RemoveShopOnClusterRsp extends BaseRsp {
}
