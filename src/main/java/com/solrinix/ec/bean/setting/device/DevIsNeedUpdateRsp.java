/*
 * Firmware check reply; the nested result holds the new package's download details and is read
 * through getters only.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 固件升级检查应答: 成功表示有新固件, 失败表示无需升级
 */
public class DevIsNeedUpdateRsp extends BaseRsp {

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * 新固件: 下载地址, 升级记录id, 版本号, 文件大小(字节)
	 */
	public static class Result {

		private String url;
		private String upgradeId;
		private String version;
		/**
		 * Kept as a long, so sizes past the int limit of about 2 GB still fit.
		 */
		private long size;

		public String getUrl() {
			return url;
		}

		public String getUpgradeId() {
			return upgradeId;
		}

		public String getVersion() {
			return version;
		}

		public long getSize() {
			return size;
		}
	}
}
