/*
 * Create-group response; it adds no fields to BaseRsp.
 */
package com.solrinix.ec.bean.cluster;

import com.solrinix.ec.bean.BaseRsp;

public class CreateGroupRsp extends BaseRsp {
    //新建标签接口
}
