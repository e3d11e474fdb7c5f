package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 编辑授权人消息响应
 */
public class EditGrantorRsp extends BaseRsp {
}
