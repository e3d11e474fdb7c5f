/*
 * Request carrying one hasId string used to fetch a friend's details.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseReq;

public class GetFriendDetailReq extends BaseReq {

    /**
     * 群组id
     */
    private String hasId;

    public String getHasId() {
        return hasId;
    }

    public void setHasId(String hasId) {
        this.hasId = hasId;
    }
}
