package com.solrinix.ec.bean.apply;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 申请成为集团成员的响应消息.
 */

public class AccountApplyToClusterRsp extends BaseRsp {

    /*
        {
            "Code": 200
            "Reason": 错误原因
            "Result": success or error
        }
     */

}
