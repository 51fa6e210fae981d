/*
 * Opens the Unicorn customer-service chat screen, styling its status bar and passing the logged-in
 * user's identity. Callers start it through startThis, which puts a ConsultSource (carrying a
 * product image URL when one is given) and the title into the Intent under the keys "source" and
 * "title". In onCreate the superclass sets up first. On API 23 and later the status bar is then
 * made white with dark icons, unless one of two vendor checks in Utils matches. Last, the saved
 * user, if there is one, is sent to Unicorn as a user id plus a Gson JSON array of key/value
 * items.
 */
package com.quanoza.mini.ui.qiyu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.quanoza.mini.bean.User;
import com.quanoza.mini.sp.LoginSaver;
import com.quanoza.mini.util.other.Utils;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.qiyukf.unicorn.ui.activity.ServiceMessageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 七鱼客服
 *
 */

public class OnlineChatActivity extends ServiceMessageActivity {

    /**
     * A single Gson instance, used only by getUserInfoJsonString to serialize the item list.
     */
    private Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initStatusBar();
        // User info is sent on every creation, so a login made since the last visit is picked up
        // the next time this screen opens.
        setUserInfo();
    }


    private void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // API 21 and 22 return here with no change; only API 23 and later go on, because the
            // light status bar flag set below exists from API 23.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return;
            }

            // Devices matched by either vendor check keep their default status bar.
            if (Utils.isXiaomiDevice()) {
                return;
            }

            if (Utils.isFlymeDevice()) {
                return;
            }

            View decorView = getWindow().getDecorView();

            int option = decorView.getSystemUiVisibility();

            getWindow().setStatusBarColor(Color.WHITE);
            // Keeps the existing flags and adds LAYOUT_STABLE, so the content layout stays put as
            // the system bars change.
            option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | option;

            option = setStatusBarLightMode(true, option);
            decorView.setSystemUiVisibility(option);
        }
    }

    /**
     * 设置状态栏图标为深色
     *
     * @param light true 深色字体
     * @param bit   当前的系统UI标志
     * @return 更新后的系统UI标志
     */
    private int setStatusBarLightMode(boolean light, int bit) {

        // With light false, or below API 23, bit comes back unchanged and the window is untouched.
        // Otherwise the window draws its own bar background without translucency, which
        // setStatusBarColor and the light flag need to take effect, and LIGHT_STATUS_BAR is OR-ed
        // in; e.g. bit 0x100 becomes 0x2100.
        if (light) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                bit |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        return bit;
    }


    private void setUserInfo() {

        User user = LoginSaver.INSTANCE.getUser();

        // With no saved user, Unicorn.setUserInfo is not called at all.
        if (user != null) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = user.getId();

            // For example
            // [{"key":"real_name","value":"Ann"},{"key":"mobile_phone","value":"123"}].
            userInfo.data = getUserInfoJsonString(user);

            Unicorn.setUserInfo(userInfo);
        }
    }

    /**
     * Builds two items in a fixed order. Gson skips null fields by default, so a null nickname
     * yields {"key":"real_name"} with no value.
     */
    private String getUserInfoJsonString(User user) {
        List<QiyuUserInfoSimpleItem> list = new ArrayList<>();
        list.add(QiyuUserInfoSimpleItem.buildNew("real_name", user.getNickname()));
        list.add(QiyuUserInfoSimpleItem.buildNew("mobile_phone", user.getPhone()));
        return mGson.toJson(list);
    }

    public static void startThis(Context context, String overResultImgUrl) {
        Intent intent = new Intent(context, OnlineChatActivity.class);
        // CLEAR_TOP removes activities above an existing chat screen in the task. NEW_TASK is
        // added only when the context is not an Activity, because starting an activity from any
        // other context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ConsultSource source = new ConsultSource("", "在线客服", "");

        // A null or empty URL leaves productDetail unset, which is how the one-argument overload
        // opens a plain chat.
        if (!TextUtils.isEmpty(overResultImgUrl)) {
            source.productDetail = new ProductDetail.Builder()
                    .setUrl(overResultImgUrl)
                    .create();
        }

        intent.putExtra("source", source);
        intent.putExtra("title", "在线客服");
        context.startActivity(intent);
    }

    public static void startThis(Context context) {
        startThis(context, "");
    }


    /**
     * Its public field names become the "key" and "value" names in the JSON.
     */
    private static class QiyuUserInfoSimpleItem implements Serializable{
        public String key;
        public String value;

        public static QiyuUserInfoSimpleItem buildNew(String key, String value) {
            QiyuUserInfoSimpleItem item = new QiyuUserInfoSimpleItem();
            item.key = key;
            item.value = value;
            return item;
        }
    }

}
