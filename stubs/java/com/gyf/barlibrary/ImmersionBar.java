// Stand-in for the ImmersionBar 2.x library (not served): transparent status bar drawn over by the activity.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

  private final Activity activity;
  private boolean darkFont;
  private float statusBarAlpha;
  private boolean keyboardEnable;
  private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
  private View titleBar;

  private ImmersionBar(Activity activity) {
    this.activity = activity;
  }

  public static ImmersionBar with(Activity activity) {
    return new ImmersionBar(activity);
  }

  public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
    return statusBarDarkFont(isDarkFont, 0f);
  }

  /**
   * Where dark status bar icons are not available, the bar is darkened by statusAlpha instead.
   */
  public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
    darkFont = isDarkFont;
    statusBarAlpha = statusAlpha;
    return this;
  }

  public ImmersionBar keyboardEnable(boolean enable) {
    keyboardEnable = enable;
    return this;
  }

  public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
    keyboardEnable = enable;
    this.keyboardMode = keyboardMode;
    return this;
  }

  public ImmersionBar titleBar(View view) {
    titleBar = view;
    return this;
  }

  public void init() {
    Window window = activity.getWindow();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      int flags = window.getDecorView().getSystemUiVisibility()
          | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      int color = Color.TRANSPARENT;
      if (darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
          color = Color.argb((int) (statusBarAlpha * 255), 0, 0, 0);
        }
      }
      window.getDecorView().setSystemUiVisibility(flags);
      window.setStatusBarColor(color);
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
    if (keyboardEnable) {
      // Only the soft input mode is set here, while ImmersionBar's keyboardEnable also watches
      // layout changes to keep focused input above the keyboard under a transparent status bar.
      window.setSoftInputMode(keyboardMode | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
    if (titleBar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      int statusBarHeight = getStatusBarHeight(activity);
      ViewGroup.LayoutParams lp = titleBar.getLayoutParams();
      // A fixed height grows by the padding, so the bar's own content keeps its room.
      if (lp != null && lp.height > 0) {
        lp.height += statusBarHeight;
        titleBar.setLayoutParams(lp);
      }
      titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + statusBarHeight,
          titleBar.getPaddingRight(), titleBar.getPaddingBottom());
    }
  }

  public void destroy() {
    titleBar = null;
  }

  public static int getStatusBarHeight(Activity activity) {
    int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
    return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
  }
}
