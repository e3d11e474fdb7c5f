/*
 * Adds nothing to BaseRsp, so it carries only the inherited fields.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class UnBindDeviceRsp extends BaseRsp {
	//none content
}
