// Stand-in for the utilcode library (served only on AndroidX): holds the application for the other utils.
package com.blankj.utilcode.util;

import android.app.Application;

public class Utils {

  private static Application app;

  public static void init(Application application) {
    app = application;
  }

  public static Application getApp() {
    return app;
  }
}
