package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 创建分组的应答
 */
public class CreateGroupSortRsp extends BaseRsp {
}
