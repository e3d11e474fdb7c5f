/*
 * Response type with no fields or methods of its own; everything comes from BaseRsp.
 */
package com.solrinix.ec.bean.resetpwd;

import com.solrinix.ec.bean.BaseRsp;

public class CheckCaptRsp extends BaseRsp {
}
