package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 更新姓名返回消息体.
 */

public class AccountModifyNameRsp extends BaseRsp {

    /*
        {
            "Result": "success",
            "Reason": null,
            "Code": 200
        }
     */
}
