package com.solrinix.ec.bean.event;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 同步pos机数据至云端服务器
 */
public class AddPosDataRsp extends BaseRsp {

}
