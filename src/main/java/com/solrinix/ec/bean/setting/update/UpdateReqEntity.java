package com.solrinix.ec.bean.setting.update;

import com.solrinix.ec.bean.JsonBase;

/**
 * App 版本检查 (/updVer.do); 含 version/os 字段, 故继承 JsonBase 而非 BaseReq
 */
public class UpdateReqEntity extends JsonBase {

	private String appname;
	private String version;
	private String os;

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setOs(String os) {
		this.os = os;
	}
}
