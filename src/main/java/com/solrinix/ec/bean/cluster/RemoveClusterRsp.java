package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 删除（解散） 自定义分组 接口 回调的Rsp
 */
public class RemoveClusterRsp extends BaseRsp {
}
