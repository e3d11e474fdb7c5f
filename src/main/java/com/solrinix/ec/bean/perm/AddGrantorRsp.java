package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 添加被授权用户响应消息
 */
public class AddGrantorRsp extends BaseRsp {
}
