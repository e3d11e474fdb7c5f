package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 修改邮箱的应答
 */
public class ModifyEmailRsp extends BaseRsp {
}
