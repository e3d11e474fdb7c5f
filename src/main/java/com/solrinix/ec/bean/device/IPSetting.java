/*
 * Mutable holder for a device's static network settings, with a getter and setter per field and no
 * validation.
 */
package com.solrinix.ec.bean.device;

/**
 * 设备静态IP设置(本地保存)
 */
public class IPSetting {

	/**
	 * Stored as text; nothing checks the address format, so callers must validate it.
	 */
	private String ip;
	private String netmask;
	private String gateway;
	private String dns;

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getNetmask() {
		return netmask;
	}

	public void setNetmask(String netmask) {
		this.netmask = netmask;
	}

	public String getGateway() {
		return gateway;
	}

	public void setGateway(String gateway) {
		this.gateway = gateway;
	}

	public String getDns() {
		return dns;
	}

	public void setDns(String dns) {
		this.dns = dns;
	}
}
