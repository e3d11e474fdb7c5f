package com.solrinix.ec.bean.group;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 编辑集团
 */
public class EditGroupInfoRsp extends BaseRsp {

}
