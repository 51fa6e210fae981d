// Stand-in for the Qiyu customer-service SDK (not served): keeps the user; no chat server.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

  private static YSFUserInfo userInfo;

  /** Nothing to set up: there is no chat server to reach. */
  public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
  }

  public static void setUserInfo(YSFUserInfo userInfo) {
    Unicorn.userInfo = userInfo;
  }

  public static void logout() {
    userInfo = null;
  }
}
