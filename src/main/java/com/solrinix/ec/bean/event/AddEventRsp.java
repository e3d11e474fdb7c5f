package com.solrinix.ec.bean.event;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 增加活动
 */
public class AddEventRsp extends BaseRsp {

}
