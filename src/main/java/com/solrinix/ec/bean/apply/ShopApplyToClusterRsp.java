package com.solrinix.ec.bean.apply;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 向集团提交名片消息返回.
 */

public class ShopApplyToClusterRsp extends BaseRsp {

/*
    {
        "Code": 200
        "Reason": 错误原因
        "Result": success or error
    }
 */
}
