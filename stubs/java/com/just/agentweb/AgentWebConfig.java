// Stand-in for the AgentWeb library (not served): cookie sync into the system CookieManager.
package com.just.agentweb;

import android.os.Build;
import android.webkit.CookieManager;

public class AgentWebConfig {

  public static void syncCookie(String url, String cookie) {
    CookieManager cookieManager = CookieManager.getInstance();
    cookieManager.setAcceptCookie(true);
    cookieManager.setCookie(url, cookie);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      cookieManager.flush();
    }
  }
}
