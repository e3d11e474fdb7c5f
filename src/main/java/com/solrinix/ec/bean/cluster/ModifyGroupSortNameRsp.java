package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 标签分组  修改分组名称 回调的rsp
 */
public class ModifyGroupSortNameRsp extends BaseRsp {
}
