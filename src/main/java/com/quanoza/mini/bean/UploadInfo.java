/*
 * Serializable holder of one url string, exposed only through its getter.
 */
package com.quanoza.mini.bean;

import java.io.Serializable;

public class UploadInfo implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
