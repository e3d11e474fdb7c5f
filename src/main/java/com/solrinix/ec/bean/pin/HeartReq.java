package com.solrinix.ec.bean.pin;

import com.solrinix.ec.bean.JsonBase;

/**
 * 用于维持当前用户是否在线状态
 */
public class HeartReq extends JsonBase {
}
