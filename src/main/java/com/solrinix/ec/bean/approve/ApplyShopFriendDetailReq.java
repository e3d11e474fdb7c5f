/*
 * Carries one field, applyId, matching the sample's ApplyId; the sample's UserId and Token are not
 * declared in this class.
 */
package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseReq;

public class ApplyShopFriendDetailReq extends BaseReq {

    /*
        {
            "UserId": "",
            "Token": "",
            "ApplyId": ""
        }
     */

    private String applyId;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }
}
