package com.solrinix.ec.bean;

import com.google.gson.Gson;

/**
 * 请求和应答对象的基类: 字段名即 JSON 键
 */
public class JsonBase {

	/**
	 * A new Gson serializes the object on each call, and getParamValues returns the same JSON
	 * text.
	 */
	public String toJson() {
		return new Gson().toJson(this);
	}

	public String getParamValues() {
		return toJson();
	}
}
