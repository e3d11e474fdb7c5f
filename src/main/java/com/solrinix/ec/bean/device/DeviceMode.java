/*
 * Five constants, M1 to M4 and UNKOWN, and valueOf matches them only by this exact spelling.
 */
package com.solrinix.ec.bean.device;

public enum DeviceMode {
	M1,
	M2,
	M3,
	M4,
	UNKOWN;
}
