package com.solrinix.ec.bean.setting.unbond;

import com.solrinix.ec.bean.JsonBase;

/**
 * 解绑设备 (/unBindDevice.do); 含 models 字段, 故继承 JsonBase 而非 BaseReq
 */
public class UnbondReqEntity extends JsonBase {

	private String id;
	private String accountId;
	private String models;

	public void setId(String id) {
		this.id = id;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setModels(String models) {
		this.models = models;
	}
}
