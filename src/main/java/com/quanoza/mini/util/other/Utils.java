/*
 * Stateless helpers: trimming a phone number to its last four characters, checking whether Wi-Fi
 * is connected, and testing build fields to recognise two device vendors.
 */
package com.quanoza.mini.util.other;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

public class Utils {

    /**
     * 从一个用户电话中得到仅４位用户尾号
     */
    public static String getShortPhoneNumber(String phone){
        String shortPhoneNumber = phone;
        // Null, empty or shorter input comes back as it is, e.g. "123" stays "123" while
        // "13800001234" gives "1234".
        if(!TextUtils.isEmpty(phone) && phone.length() >= 4){
            int phoneLen = phone.length();
            shortPhoneNumber = phone.substring(phoneLen - 4, phoneLen);
        }
        return shortPhoneNumber;
    }

    /**
     * 用于检查wifi的连接情况
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Uses the per-type NetworkInfo query; a missing Wi-Fi entry counts as not connected.
        NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    public static boolean isXiaomiDevice() {
        // An exact, case-sensitive match on the manufacturer field.
        return TextUtils.equals(Build.MANUFACTURER, "Xiaomi");
    }

    public static boolean isFlymeDevice() {
        // Looks for a lowercase marker inside Build.USER; the match is case-sensitive, and an
        // empty field returns false.
        String flymeKey = Build.USER;

        if (TextUtils.isEmpty(flymeKey)) {
            return false;
        }

        return flymeKey.contains("flyme");
    }
}
