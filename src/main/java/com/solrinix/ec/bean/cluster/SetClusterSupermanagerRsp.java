package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 修改A 在C中（某分组中）的 标签  的Rsp返回值
 */
public class SetClusterSupermanagerRsp extends BaseRsp {
}
