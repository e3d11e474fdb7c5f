/*
 * Request to change a person's role. It carries the target's hasId and the acting creator's ID,
 * with the same shape as SetFriendToFriendReq.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class SetFriendToMgrReq extends BaseReq {

    /**
     * 被销毁人ID
     */
    private String hasId;

    /**
     * openId-将hasId对应的人降级为普通用户
     */
    private String creator;

    /**
     * Both values pass through untouched, and nothing checks that they are set.
     */
    public String getHasId() {
        return hasId;
    }

    public void setHasId(String hasId) {
        this.hasId = hasId;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }
}
