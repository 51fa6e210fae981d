// Stand-in for the utilcode library (served only on AndroidX): dp/px conversion by the display density.
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class ConvertUtils {

  public static int dp2px(float dpValue) {
    float scale = Resources.getSystem().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

  public static int px2dp(float pxValue) {
    float scale = Resources.getSystem().getDisplayMetrics().density;
    return (int) (pxValue / scale + 0.5f);
  }

  /** Lets Kotlin callers pass an Int pixel size. */
  public static int px2dp(int pxValue) {
    return px2dp((float) pxValue);
  }
}
