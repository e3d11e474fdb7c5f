package com.solrinix.ec.bean.account;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Description : 修改用户信息的回执消息.
 */

public class EditAccountRsp extends BaseRsp {

    /*
        {"Result":"success","Reason":"","Code":"200"}
     */
}
