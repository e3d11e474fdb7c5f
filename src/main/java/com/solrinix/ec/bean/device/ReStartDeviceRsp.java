/*
 * Extends BaseRsp with no members of its own, so its content is purely inherited.
 */
package com.solrinix.ec.bean.device;

import com.solrinix.ec.bean.BaseRsp;

public class ReStartDeviceRsp extends BaseRsp {
	// no content
}
