/*
 * Request to upgrade a person to friend. It pairs the target's hasId with the creator's ID, both
 * plain strings.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class SetFriendToFriendReq extends BaseReq {

    /**
     * 好友id
     */
    private String hasId;

    /**
     * openid-将hasId对应的人升级为好友
     */
    private String creator;

    /**
     * The getters return exactly what the setters stored, with null allowed.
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
