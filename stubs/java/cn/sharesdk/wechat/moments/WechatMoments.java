// Stand-in for ShareSDK (not served): the WechatMoments platform, installed when com.tencent.mm is.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {

  public static final String NAME = "WechatMoments";

  public WechatMoments() {
    super(NAME, "com.tencent.mm");
  }
}
