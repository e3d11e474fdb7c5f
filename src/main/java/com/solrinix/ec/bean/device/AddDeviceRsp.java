/*
 * Adds no members to BaseRsp, so it carries only inherited state.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class AddDeviceRsp extends BaseRsp{
	//no content
}
