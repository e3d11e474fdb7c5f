package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 修改性别响应消息体.
 */

public class AccountModifyGenderRsp extends BaseRsp {

    /*
        {
            "Result": "success",//success or error
            "Reason": null,
            "Code": 200
        }
     */
}
