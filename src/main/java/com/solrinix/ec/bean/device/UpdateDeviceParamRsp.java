/*
 * Adds no members to BaseRsp, so only inherited state is carried.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class UpdateDeviceParamRsp extends BaseRsp {	
	//no content
}
