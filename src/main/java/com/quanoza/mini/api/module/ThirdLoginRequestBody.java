/*
 * Wraps one ThirdLoginBody under a data field, replaceable after construction through the setter.
 */
package com.quanoza.mini.api.module;

import com.quanoza.mini.bean.ThirdLoginBody;

public class ThirdLoginRequestBody{

	/**
	 * Null is not checked, so getData returns whatever the constructor or setter last stored.
	 */
	private ThirdLoginBody data;

	public ThirdLoginRequestBody(ThirdLoginBody data) {
		this.data = data;
	}

	public ThirdLoginBody getData() {
		return data;
	}

	public void setData(ThirdLoginBody data) {
		this.data = data;
	}
}
