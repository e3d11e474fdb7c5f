package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 删除被授权人消息响应
 */
public class DeleteGrantorRsp extends BaseRsp {
}
