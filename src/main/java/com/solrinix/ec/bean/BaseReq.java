/*
 * Base request that copies the device and app description from Common into its fields when
 * constructed. Being Serializable, a stored request keeps the values it had when it was created,
 * even if Common changes later.
 */
package com.solrinix.ec.bean;

import com.solrinix.ec.utils.Common;

import java.io.Serializable;

public class BaseReq extends JsonBase implements Serializable {

	private String language = Common.LANGUAGE;
	private String timezone = Common.TIMEZONE;
	private String os = Common.OS;
	private String models = Common.MODELS;
	private String network = Common.NETWORK;
	private String soft = Common.SOFT;
	private String version = Common.VERSION;

	public String getLanguage() {
		return language;
	}

	public String getTimezone() {
		return timezone;
	}

	public String getOs() {
		return os;
	}

	public String getModels() {
		return models;
	}

	public String getNetwork() {
		return network;
	}

	public String getSoft() {
		return soft;
	}

	public String getVersion() {
		return version;
	}
}
