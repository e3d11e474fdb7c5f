/*
 * Holds an account id and a mobile string on top of JsonBase; the setters store values as given,
 * with no format or null checks.
 */
package com.solrinix.ec.bean.setting.unbondperm;

import com.solrinix.ec.bean.JsonBase;

public class UnbondPermReqEntity extends JsonBase {
	private String accountid;
	private String mobile;
	public String getAccountid() {
		return accountid;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	
	
}
