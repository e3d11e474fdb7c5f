/*
 * Reply carrying a nested result with the server's ip and port, both read-only strings.
 */
package com.solrinix.ec.bean.setting.device;

import com.solrinix.ec.bean.BaseRsp;

/**
 * 设备服务器地址应答
 */
public class GetDevServerIpRsp extends BaseRsp {

	private Result result;

	public Result getResult() {
		return result;
	}

	/**
	 * 服务器ip和端口(端口为数字字符串)
	 */
	public static class Result {

		private String ip;
		/**
		 * A caller that needs a number must parse it, e.g. "8080" becomes 8080.
		 */
		private String port;

		public String getIp() {
			return ip;
		}

		public String getPort() {
			return port;
		}
	}
}
