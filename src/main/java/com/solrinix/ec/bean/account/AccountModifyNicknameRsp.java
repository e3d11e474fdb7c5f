package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 更新昵称返回消息体.
 */

public class AccountModifyNicknameRsp extends BaseRsp {

    /*
        {
            "Result": "success",
            "Reason": null,
            "Code": 200
        }
     */
}
