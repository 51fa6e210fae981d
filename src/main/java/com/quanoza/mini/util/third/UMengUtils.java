/*
 * Forwards account sign-in, optionally with a provider name, and sign-off to MobclickAgent, so its
 * statistics are tied to an account id.
 */
package com.quanoza.mini.util.third;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：账号登录/登出
 */
public class UMengUtils {

    public static void onProfileSignIn(String id) {
        MobclickAgent.onProfileSignIn(id);
    }

    public static void onProfileSignIn(String provider, String id) {
        MobclickAgent.onProfileSignIn(provider, id);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
