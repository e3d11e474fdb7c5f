package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

/**
 * Adds no fields; the whole body comes from BaseRsp.
 */
public class ReportUpdateRsp extends BaseRsp {
}
