package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 添加用户响应
 */
public class AddPermPersonRsp extends BaseRsp {
}
