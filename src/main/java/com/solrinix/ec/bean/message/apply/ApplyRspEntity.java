/*
 * An empty BaseRsp subclass that adds no fields or methods.
 */
package com.solrinix.ec.bean.message.apply;

import com.solrinix.ec.bean.BaseRsp;

public class ApplyRspEntity extends BaseRsp {

}
