/*
 * Checks through the package manager whether an app with a given package name is installed, with
 * two fixed package names as shortcuts.
 */
package com.quanoza.mini.util.other;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckInstallUtil {

    public static boolean isInstallWeixin(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isInstallAlipay(Context context) {
        return isInstalled(context, "com.eg.android.AlipayGphone");
    }

    /**
     * NameNotFoundException means no such package is installed and maps to false.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
