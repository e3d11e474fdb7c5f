package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 查询自己多有分组中是否有一个人的时候调用此接口 回调RSP
 * 查看 拥有他的分组 look<getClusterRsp>
 */

public class CheckHasClusterRsp extends BaseRsp {
}
