/*
 * Callback contract for the outcome of a network request.
 */
package com.solrinix.ec.net;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 定义网络请求回调
 */
public interface IRequestListener<T extends BaseRsp> {

    public void response(T response);

    public void error(String errorMsg);

}
