package com.quanoza.mini.http.module.root;

import android.text.TextUtils;

public class RequestQueryRoot {

    private String query;

    public RequestQueryRoot(String query) {
        this.query = query;
    }

    /**************************** 以下是单例 ****************************/
    private static RequestQueryRoot INSTANCE;

    public static RequestQueryRoot getInstance(String query) {
        // The kept instance is reused only while it holds the same query.
        synchronized (RequestQueryRoot.class) {
            if (INSTANCE == null || !TextUtils.equals(INSTANCE.query, query)) {
                INSTANCE = new RequestQueryRoot(query);
            }
            return INSTANCE;
        }
    }

}
