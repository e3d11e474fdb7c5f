/*
 * Save-friends-on-tag response; it declares no fields beyond BaseRsp.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

public class SaveFriendsOnTagRsp extends BaseRsp {
    //保存标签和联系人的关系
}
