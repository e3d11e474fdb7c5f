/*
 * Request to remove a person from a cluster. It holds the ID of the person to remove and the
 * creator ID acting on them, both as plain strings.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class RemoveFriendOnClusterReq extends BaseReq {

    /**
     * 好友id（有id的人从groups找）
     */
    private String hasId;

    /**
     * openId-将hasId对应的人移除群
     */
    private String creator;

    /**
     * The accessors store and return these strings unchanged.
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
