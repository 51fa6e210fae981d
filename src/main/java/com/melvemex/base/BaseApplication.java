/*
 * Application entry point. It records itself as the process-wide instance and registers the
 * ActivityManager so every activity is tracked from its creation. It also sets up the helpers and
 * LoadSir's global state callbacks.
 */
package com.melvemex.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.kingja.loadsir.callback.SuccessCallback;
import com.kingja.loadsir.core.LoadSir;
import com.melvemex.loadsir.EmptyCallback;
import com.melvemex.loadsir.ErrorCallback;
import com.melvemex.loadsir.LoadingCallback;
import com.melvemex.loadsir.NetworkErrorCallback;
import com.melvemex.util.SPUtil;

public class BaseApplication extends Application {
  private static BaseApplication sInstance;

  public ActivityManager activityManager = new ActivityManager();

  /**
   * Null until onCreate has run.
   */
  public static BaseApplication getInstance() {
    return sInstance;
  }

  @Override public void onCreate() {
    super.onCreate();
    sInstance = this;
    registerActivityLifecycleCallbacks(activityManager);
    SPUtil.init(this);
    Utils.init(this);
    // Registers the loading, empty, error and network-error states; the success state, meaning the
    // content itself, is the default.
    LoadSir.beginBuilder()
        .addCallback(new LoadingCallback())
        .addCallback(new EmptyCallback())
        .addCallback(new ErrorCallback())
        .addCallback(new NetworkErrorCallback())
        .setDefaultCallback(SuccessCallback.class)
        .commit();
  }
}
