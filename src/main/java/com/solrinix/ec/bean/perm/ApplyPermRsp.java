package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 申请权限的应答
 */
public class ApplyPermRsp extends BaseRsp {
}
