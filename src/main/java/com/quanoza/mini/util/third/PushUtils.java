/*
 * Starts the push SDK and binds or unbinds a user id as its alias; initialize runs before the
 * intent service is registered.
 */
package com.quanoza.mini.util.third;

import android.content.Context;
import android.text.TextUtils;

import com.igexin.sdk.PushManager;
import com.quanoza.mini.push.QuanozaIntentService;

/**
 * 个推：注册推送服务，用户id作为别名绑定/解绑
 */
public class PushUtils {

    public static void registerPush(Context context) {
        PushManager.getInstance().initialize(context);
        PushManager.getInstance().registerPushIntentService(context, QuanozaIntentService.class);
    }

    public static void bindUserAccount(Context context, String id) {
        // TextUtils.isEmpty also covers null, so a missing or empty id makes bind and unbind do
        // nothing.
        if (!TextUtils.isEmpty(id)) {
            PushManager.getInstance().bindAlias(context, id);
        }
    }

    public static void unBindUserAccount(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            PushManager.getInstance().unBindAlias(context, id, true);
        }
    }
}
