package com.solrinix.ec.bean.pin;

/**
 * PIN操作结果
 */
public interface PinResult {
    //PIN操作成功
    int PIN_SUCCESS = 0;
    //PIN操作失败
    int PIN_FAILURE = -1;
}
