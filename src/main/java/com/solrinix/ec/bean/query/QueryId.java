package com.solrinix.ec.bean.query;

/**
 * 查账请求中的门店/战区标识, 无调用方构造
 */
public class QueryId {

}
