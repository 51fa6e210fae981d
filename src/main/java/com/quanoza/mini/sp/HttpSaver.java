/*
 * Persists the app config in shared preferences under one key and derives environment flags from
 * the JSON held in its extra field. Each flag reader reloads the config and re-parses extra on
 * every call, so a config saved elsewhere, such as from the debug screen, is seen on the next
 * call.
 */
package com.quanoza.mini.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.quanoza.mini.bean.AppConfig;
import com.melvemex.util.SPUtil;

/**
 * 储存网络请求相关的内容
 */
public class HttpSaver {

    public static void saveAppConfig(AppConfig appConfig) {
        SPUtil.saveObjectToShare("APP_CONFIG", appConfig);
    }

    public static AppConfig getAppConfig() {
        return (AppConfig) SPUtil.getObjectFromShare("APP_CONFIG");
    }

    /***
     * AppConfig中的扩展字段
     */
    private static AppConfig.ExtraJsonEntity getExtraJsonEntity() {
        AppConfig.ExtraJsonEntity extraJsonEntity = null;
        AppConfig appConfig = HttpSaver.getAppConfig();
        // 没有设置，返回null
        if (appConfig == null || TextUtils.isEmpty(appConfig.extra)) {
            return null;
        }

        Gson gson = new GsonBuilder()
                .create();
        // Malformed JSON is swallowed, so callers get null exactly as when extra is unset.
        try {
            //Json格式化的字符串
            extraJsonEntity = gson.fromJson(appConfig.extra, AppConfig.ExtraJsonEntity.class);
        } catch (JsonParseException ignored) {
        }

        return extraJsonEntity;
    }

    /**
     * 是否是可信手机，可信手机将所有环境都放开
     */
    public static boolean isBelievablePhone() {
        // A missing or unparsable extra counts as not trusted.
        AppConfig.ExtraJsonEntity extraJsonEntity = getExtraJsonEntity();
        if (extraJsonEntity != null) {
            return extraJsonEntity.isBelievablePhone;
        }
        return false;
    }

    /**
     * 是否是线上环境
     */
    public static boolean isProductEnv() {
        // Production is the default: no config, unparsable extra, an empty branch or exactly
        // "product" all give true; a branch of ".evo", as the debug screen stores it, gives false.
        return getExtraJsonEntity() == null ||
                TextUtils.isEmpty(getExtraJsonEntity().serverBranch)
                || "product".equals(getExtraJsonEntity().serverBranch);
    }
}
