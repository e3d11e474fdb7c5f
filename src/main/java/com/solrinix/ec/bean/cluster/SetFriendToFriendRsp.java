package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 接受成为好友请求
 */

public class SetFriendToFriendRsp extends BaseRsp {
}
