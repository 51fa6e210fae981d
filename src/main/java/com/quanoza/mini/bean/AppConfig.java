/*
 * Holds app-level configuration flags plus two JSON strings, each decoded with Gson into a small
 * settings object when asked.
 */
package com.quanoza.mini.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class AppConfig implements Serializable{

    public boolean mock = false;

    public String extra;
    public String webExtra;

    /**
     * Returns null when extra is null or empty, and also when Gson throws on malformed JSON, so
     * callers cannot tell a missing value from a bad one. A new Gson is built on each call.
     */
    public ExtraJsonEntity parseExtraEntity () {
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            return new Gson().fromJson(extra, ExtraJsonEntity.class);
        } catch (Exception e) {
        }

        return null;
    }

    public ExtraWebJsonEntity parseExtraWebEntity () {
        if (TextUtils.isEmpty(webExtra)) {
            return null;
        }
        try {
            return new Gson().fromJson(webExtra, ExtraWebJsonEntity.class);
        } catch (Exception e) {
        }

        return null;
    }

    public static class ExtraJsonEntity implements Serializable {
        public String serverBranch = "";
        public boolean isOpenHttps = true;
        public boolean isBelievablePhone = false;
    }

    public static class ExtraWebJsonEntity implements Serializable {
        public String serverBranch = "";
        public boolean isOpenHttps = true;
    }
}
