/*
 * Extends BaseRsp without adding members, so its payload is purely inherited.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class DeleteDeviceNetRsp extends BaseRsp {	
	//none content
}
