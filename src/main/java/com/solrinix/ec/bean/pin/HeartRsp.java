/*
 * Response to a heartbeat request; it adds nothing to BaseRsp.
 */
package com.solrinix.ec.bean.pin;

import com.solrinix.ec.bean.BaseRsp;

public class HeartRsp extends BaseRsp {
}
