package com.quanoza.mini.api.module.root;

public class RequestQueryRoot {

	private static RequestQueryRoot INSTANCE ;
	public RequestQueryRoot(String query) {
		this.query = query;
	}

	/**
	 * Only the first call's query is kept; later calls return that same instance and ignore their
	 * argument.
	 */
	public static RequestQueryRoot getInstance(String query) {
		if (INSTANCE == null){
			synchronized (RequestQueryRoot.class){
				if (INSTANCE == null){
					INSTANCE = new RequestQueryRoot(query);
				}
			}
		}
		return INSTANCE;
	}

	private String query;
}
