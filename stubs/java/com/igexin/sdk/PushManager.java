// Stand-in for the Getui push SDK (not served): keeps the push service class and the bound alias; no push server.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

  private static final PushManager INSTANCE = new PushManager();

  private Class<? extends GTIntentService> serviceClass;
  private String alias;

  public static PushManager getInstance() {
    return INSTANCE;
  }

  public void initialize(Context context) {
  }

  public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    this.serviceClass = serviceClass;
  }

  public boolean bindAlias(Context context, String alias) {
    this.alias = alias;
    return true;
  }

  public boolean unBindAlias(Context context, String alias, boolean isSelf) {
    if (alias != null && alias.equals(this.alias)) {
      this.alias = null;
    }
    return true;
  }
}
