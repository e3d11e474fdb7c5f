package com.solrinix.ec.bean.setting.bond;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Adds no fields; the response body is only what BaseRsp holds.
 */
public class BondRspEntity extends BaseRsp {
}
