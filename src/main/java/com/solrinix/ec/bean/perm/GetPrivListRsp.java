/*
 * Exposes the privileges list as received; it is null if it was never assigned.
 */
package com.solrinix.ec.bean.perm;

import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.role.Privileges;
import java.util.List;

/**
 * 角色权限列表
 */
public class GetPrivListRsp extends BaseRsp {
	private List<Privileges> privileges;

	public List<Privileges> getPrivileges() {
		return privileges;
	}
}
