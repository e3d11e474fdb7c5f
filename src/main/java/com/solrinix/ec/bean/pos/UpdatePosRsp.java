package com.solrinix.ec.bean.pos;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 编辑修改录入信息响应
 */
public class UpdatePosRsp extends BaseRsp {
}
