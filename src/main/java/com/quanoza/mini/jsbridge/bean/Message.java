/*
 * Names a bridge function and its JSON params; toJson serializes via caller's Gson.
 */
package com.quanoza.mini.jsbridge.bean;

import com.google.gson.Gson;

import java.io.Serializable;

public class Message implements Serializable {
	/**
	 * 方法名
	 */
	public String functionName;
	/**
	 * 参数json
	 */
	public String params;

	public String toJson(Gson gson) {
		return gson.toJson(this);
	}
}
