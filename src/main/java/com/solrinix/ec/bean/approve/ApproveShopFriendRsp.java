package com.solrinix.ec.bean.approve;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Adds no fields. The sample shows the error form, where Result is "error" and Reason says only
 * the approver may view.
 */
public class ApproveShopFriendRsp extends BaseRsp {
    /*
        {
            "Code": x,
            "Reason": "仅允许审核人查看",
            "Result": "error"
        }
     */
}
