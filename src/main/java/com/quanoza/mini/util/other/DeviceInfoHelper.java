/*
 * Provides a per-install identifier and a short device description. getUUID looks first in a
 * static memory cache, then in SPUtil storage under "uuid_identity". Only when both are empty does
 * it create a random UUID and save it, so the value stays the same across launches.
 */
package com.quanoza.mini.util.other;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.melvemex.util.SPUtil;

public class DeviceInfoHelper {

    private static String UUID = "";


    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public static String getUUID(Context context) {
        //首先从缓存里取，减少IO操作
        if (!TextUtils.isEmpty(UUID)) {
            return UUID;
        }

        //其次从SP里取
        UUID = SPUtil.getString("uuid_identity");
        if (!TextUtils.isEmpty(UUID)) {
            return UUID;
        }

        //最后使用UUID生成并保存
        UUID = java.util.UUID.randomUUID().toString();
        SPUtil.saveString("uuid_identity", UUID);
        return UUID;
    }

    public static class DeviceInfo {
        private String platform = "Android";
        private int sdk = Build.VERSION.SDK_INT;
        private String device = Build.MODEL;


        @Override
        public String toString() {
            // Gives e.g. "Android30 <model> v2.1.0": no space between platform and SDK level, and
            // the version suffix is fixed text.
            return platform + sdk + " " + device
                    + " v2.1.0";
        }
    }

}
