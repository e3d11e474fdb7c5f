package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 绑定邮箱的应答
 */
public class BindEmailRsp extends BaseRsp {
}
