package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 调用  创建分组（联系人）接口回调的 Cluster对象只标自己的分组，不表示 被创建人在他人的分组
 */

public class CreateClusterRsp extends BaseRsp {
}
