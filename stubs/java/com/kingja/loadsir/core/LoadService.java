// Stand-in for the LoadSir library (not served): switches the page state of one registered view.
package com.kingja.loadsir.core;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

public class LoadService<T> {

  private final LoadLayout loadLayout;

  LoadService(LoadLayout loadLayout) {
    this.loadLayout = loadLayout;
  }

  public void showCallback(Class<? extends Callback> callback) {
    loadLayout.showCallback(callback);
  }

  public void showSuccess() {
    loadLayout.showCallback(SuccessCallback.class);
  }

  public LoadLayout getLoadLayout() {
    return loadLayout;
  }

  public Class<? extends Callback> getCurrentCallback() {
    return loadLayout.getCurrentCallback();
  }
}
