package com.quanoza.mini.api.module.root;

import android.text.TextUtils;

public class RequestQueryRoot {

	private static RequestQueryRoot INSTANCE ;
	public RequestQueryRoot(String query) {
		this.query = query;
	}

	/**
	 * The kept instance is reused only while it holds the same query; another query replaces it.
	 */
	public static RequestQueryRoot getInstance(String query) {
		synchronized (RequestQueryRoot.class){
			if (INSTANCE == null || !TextUtils.equals(INSTANCE.query, query)){
				INSTANCE = new RequestQueryRoot(query);
			}
			return INSTANCE;
		}
	}

	private String query;
}
