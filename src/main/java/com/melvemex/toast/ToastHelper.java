/*
 * Shows short toasts through ToastUtils and skips null or empty text without a toast. The
 * resource-id overload first resolves the string through the application context, then goes
 * through the same check.
 */
package com.melvemex.toast;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.melvemex.base.BaseApplication;

public class ToastHelper {

  public static void showShort(String msg) {
    if (!TextUtils.isEmpty(msg)) {
      ToastUtils.showShort(msg);
    }
  }

  public static void showShort(int resId) {
    String msg = BaseApplication.getInstance().getApplicationContext().getString(resId);
    showShort(msg);
  }
}
