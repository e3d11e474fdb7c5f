package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 修改操作直属联系人升级/撤销  接口的回调的rsp
 */

public class SetFriendToMgrRsp extends BaseRsp {
}
