// Stand-in for the Umeng SDK (not served): keeps the signed-in profile id, sends nothing.
package com.umeng.analytics;

public class MobclickAgent {

  private static String profileId;

  public static void onProfileSignIn(String id) {
    profileId = id;
  }

  public static void onProfileSignIn(String provider, String id) {
    profileId = id;
  }

  public static void onProfileSignOff() {
    profileId = null;
  }
}
