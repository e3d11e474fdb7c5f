package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 保存手动录入响应消息
 */
public class SavePosRsp extends BaseRsp {
}
