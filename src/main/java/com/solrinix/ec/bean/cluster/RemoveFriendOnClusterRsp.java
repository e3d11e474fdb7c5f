package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 将联系人/其他人从分组移除操作  的回调
 */

public class RemoveFriendOnClusterRsp extends BaseRsp {
}
