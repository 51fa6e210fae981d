/*
 * Shows a short message strip inside the activity's content frame. One layout holds success, error
 * and warning variants. show makes only the chosen variant visible, writes the message into all
 * three and removes the strip after DURATION. Each call adds its own view, so calls made within
 * three seconds stack.
 */
package com.quanoza.mini.widget.alert;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.quanoza.mini.databinding.LayoutAlertPromptBinding;

/**
 * 页面顶部的提示条（成功/错误/警告），约3秒后移除
 */
public class Alerter {

    private static final long DURATION = 3000;

    private static final int SUCCESS = 0;
    private static final int ERROR = 1;
    private static final int WARNING = 2;

    public static void alertSystemSuccess(Activity activity, String message) {
        show(activity, SUCCESS, message);
    }

    public static void alertError(Activity activity, String title, String message) {
        // An empty message falls back to the title; for example, ("Failed", "") shows "Failed".
        show(activity, ERROR, TextUtils.isEmpty(message) ? title : message);
    }

    public static void alertWarning(Activity activity, String message) {
        show(activity, WARNING, message);
    }

    private static void show(Activity activity, int type, String message) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // Inflating against content without attaching it gives the root layout params from content
        // before addView.
        final LayoutAlertPromptBinding binding =
                LayoutAlertPromptBinding.inflate(activity.getLayoutInflater(), content, false);
        binding.success.getRoot().setVisibility(type == SUCCESS ? View.VISIBLE : View.GONE);
        binding.error.getRoot().setVisibility(type == ERROR ? View.VISIBLE : View.GONE);
        binding.warning.getRoot().setVisibility(type == WARNING ? View.VISIBLE : View.GONE);
        binding.success.tvMessage.setText(message);
        binding.error.tvMessage.setText(message);
        binding.warning.tvMessage.setText(message);
        content.addView(binding.getRoot());
        // The removal is posted to the main looper and removes exactly this view, leaving other
        // strips in place.
        new Handler(Looper.getMainLooper()).postDelayed(() -> content.removeView(binding.getRoot()), DURATION);
    }
}
