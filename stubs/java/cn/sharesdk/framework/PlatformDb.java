// Stand-in for ShareSDK (not served): the platform account authorised on this device.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformDb {

  private static final String PREFS = "sharesdk_stub_accounts";

  private final String platformName;
  private final Map<String, String> data = new HashMap<>();

  PlatformDb(String platformName) {
    this.platformName = platformName;
  }

  /**
   * The account id is made at the first authorisation on this device and kept, so a later
   * authorisation finds the same account. Name and icon stay empty.
   */
  void authorize(Context context) {
    SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    String id = sp.getString(platformName, null);
    if (id == null) {
      id = UUID.randomUUID().toString();
      sp.edit().putString(platformName, id).apply();
    }
    data.put("userID", id);
    data.put("unionid", id);
    data.put("nickname", "");
    data.put("icon", "");
  }

  void removeAccount() {
    data.clear();
  }

  public String getUserId() {
    return data.get("userID");
  }

  public String getUserName() {
    return data.get("nickname");
  }

  public String getUserIcon() {
    return data.get("icon");
  }

  public String get(String key) {
    return data.get(key);
  }
}
