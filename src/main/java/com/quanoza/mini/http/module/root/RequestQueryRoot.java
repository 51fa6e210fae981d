package com.quanoza.mini.http.module.root;

public class RequestQueryRoot {

    private String query;

    public RequestQueryRoot(String query) {
        this.query = query;
    }

    /**************************** 以下是单例 ****************************/
    private static RequestQueryRoot INSTANCE;

    public static RequestQueryRoot getInstance(String query) {
        if (INSTANCE == null) {
            synchronized (RequestQueryRoot.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RequestQueryRoot(query);
                }
            }
        }
        return INSTANCE;
    }

}
