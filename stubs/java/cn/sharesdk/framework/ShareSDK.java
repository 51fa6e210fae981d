// Stand-in for ShareSDK (not served): one Platform per name, no network.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {

  private static final Map<String, Platform> platforms = new HashMap<>();

  /**
   * Null for a name that is not one of the four platforms.
   */
  public static synchronized Platform getPlatform(String name) {
    Platform platform = platforms.get(name);
    if (platform == null) {
      if (Wechat.NAME.equals(name)) {
        platform = new Wechat();
      } else if (WechatMoments.NAME.equals(name)) {
        platform = new WechatMoments();
      } else if (QQ.NAME.equals(name)) {
        platform = new QQ();
      } else if (SinaWeibo.NAME.equals(name)) {
        platform = new SinaWeibo();
      } else {
        return null;
      }
      platforms.put(name, platform);
    }
    return platform;
  }

  /** Nothing to do: this stand-in authorises through no web page, so it keeps no cookies. */
  public static void removeCookieOnAuthorize(boolean remove) {
  }
}
