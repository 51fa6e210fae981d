// Stand-in for ShareSDK (not served): the QQ platform, installed when com.tencent.mobileqq is.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {

  public static final String NAME = "QQ";

  public QQ() {
    super(NAME, "com.tencent.mobileqq");
  }
}
