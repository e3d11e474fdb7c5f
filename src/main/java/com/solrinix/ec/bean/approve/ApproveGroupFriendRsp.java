/*
 * Adds no fields to BaseRsp; its sample shows only Code, Reason and Result.
 */
package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseRsp;

public class ApproveGroupFriendRsp extends BaseRsp {

    /*
        {
            "Code": "200",
            "Reason": "",
            "Result": "success"
        }
     */
}
