package com.solrinix.ec.bean.perm;

/**
 * 更新被授权人消息请求
 */
public class UpdateGrantorReq {
}
