/*
 * Shares several image files plus text through an explicit intent to a component of the
 * com.tencent.mm app, after checking that the app is installed.
 */
package com.quanoza.mini.util.third;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.melvemex.toast.ToastHelper;
import com.quanoza.mini.R;
import com.quanoza.mini.util.other.CheckInstallUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 多图+文字分享到微信朋友圈（微信自带的分享页）
 */
public class WXMultipleShareUtil {

    public static void originalShareImage(Context context, String text, List<File> files) {
        // If the app is missing, only a toast shows and no intent is sent.
        if (!CheckInstallUtil.isInstallWeixin(context)) {
            ToastHelper.showShort(R.string.wexin_uninstall);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The explicit component skips the system chooser and sends the images straight to that
        // screen.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.putExtra("Kdescription", text);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
