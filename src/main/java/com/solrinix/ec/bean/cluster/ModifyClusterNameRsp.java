package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 根据 原有自定义分组id 修改新的名字自定义分组   接口 回调的Rsp
 */

public class ModifyClusterNameRsp extends BaseRsp {
}
