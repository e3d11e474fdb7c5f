/*
 * Turns a JSONObject into an object of the given type by passing its string form to Gson.
 */
package com.solrinix.ec.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 数据解析,对json对象进行解析
 * 
 * 
 */
public class IxveBexJsonParser {
	/**
	 * 对jsonobject进行解析成类
	 * 
	 * @param jsCurrency
	 *            数据源
	 * @return Object
	 * */
	public static Object formJson(JSONObject jsCurrency, Type paramType) {

		Object retObject = null;

		// A null input returns null without parsing; a new Gson instance is built for each call.
		if (jsCurrency != null) {
			GsonBuilder gsonBuilder = new GsonBuilder();
			Gson gson = gsonBuilder.create();
			retObject = gson.fromJson(jsCurrency.toString(), paramType);
		}

		return retObject;
	}

}
