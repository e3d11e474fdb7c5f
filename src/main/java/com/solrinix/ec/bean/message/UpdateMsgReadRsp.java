/*
 * Carries no fields of its own, only those inherited from BaseRsp.
 */
package com.solrinix.ec.bean.message;

import com.solrinix.ec.bean.BaseRsp;

public class UpdateMsgReadRsp extends BaseRsp{
}
