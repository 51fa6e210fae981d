// Stand-in for ShareSDK (not served): the Wechat platform, installed when com.tencent.mm is.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {

  public static final String NAME = "Wechat";

  public Wechat() {
    super(NAME, "com.tencent.mm");
  }
}
