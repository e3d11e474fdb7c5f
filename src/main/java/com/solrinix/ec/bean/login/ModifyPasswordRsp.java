/*
 * An empty subclass: every field and method comes from BaseRsp alone.
 */
package com.solrinix.ec.bean.login;

import com.solrinix.ec.bean.BaseRsp;

public class ModifyPasswordRsp extends BaseRsp{

}
