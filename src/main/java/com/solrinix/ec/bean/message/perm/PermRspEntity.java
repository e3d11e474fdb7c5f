/*
 * Response that extends BaseRsp with a permission-type string and a list of PermEntity items, both
 * stored and returned as given. Unlike the chart wrapper entities, these fields have no @Expose
 * annotation, so a Gson instance configured to require that annotation would skip them.
 */
package com.solrinix.ec.bean.message.perm;

import com.solrinix.ec.bean.BaseRsp;

import java.util.List;

public class PermRspEntity extends BaseRsp {
		private String PermissionType;
		private List<PermEntity> Permission;
		public String getPermissionType() {
			return PermissionType;
		}
		public void setPermissionType(String permissionType) {
			PermissionType = permissionType;
		}
		public List<PermEntity> getPermission() {
			return Permission;
		}
		public void setPermission(List<PermEntity> permission) {
			Permission = permission;
		}
		

}
