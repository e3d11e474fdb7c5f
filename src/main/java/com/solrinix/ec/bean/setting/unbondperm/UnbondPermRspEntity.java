/*
 * Adds no members to BaseRsp, so it carries only the fields BaseRsp defines, under its own type.
 */
package com.solrinix.ec.bean.setting.unbondperm;

import com.solrinix.ec.bean.BaseRsp;

public class UnbondPermRspEntity extends BaseRsp {

}
