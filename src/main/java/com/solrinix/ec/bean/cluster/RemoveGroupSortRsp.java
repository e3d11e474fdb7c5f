package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 删除标签 删除分组接口调用的回调
 */
public class RemoveGroupSortRsp extends BaseRsp {
}
