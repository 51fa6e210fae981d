// Stand-in for the LoadSir library (not served): the FrameLayout that holds the registered view and its state views.
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadLayout extends FrameLayout {

  private final View target;
  private final List<Callback> callbacks;
  private final Callback.OnReloadListener listener;
  private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();
  private Class<? extends Callback> currentCallback;

  LoadLayout(Context context, View target, List<Callback> callbacks, Callback.OnReloadListener listener) {
    super(context);
    this.target = target;
    this.callbacks = callbacks;
    this.listener = listener;
  }

  void showCallback(Class<? extends Callback> callbackClass) {
    for (View stateView : stateViews.values()) {
      removeView(stateView);
    }
    currentCallback = callbackClass;
    if (callbackClass == SuccessCallback.class) {
      target.setVisibility(VISIBLE);
      return;
    }
    View stateView = stateViews.get(callbackClass);
    if (stateView == null) {
      stateView = findCallback(callbackClass).createView(this, listener);
      stateViews.put(callbackClass, stateView);
    }
    target.setVisibility(GONE);
    addView(stateView);
  }

  Class<? extends Callback> getCurrentCallback() {
    return currentCallback;
  }

  /**
   * A callback not given to the builder is made from its no-argument constructor.
   */
  private Callback findCallback(Class<? extends Callback> callbackClass) {
    for (Callback callback : callbacks) {
      if (callback.getClass() == callbackClass) {
        return callback;
      }
    }
    // Unlike LoadSir, which throws for a callback that was never added to the builder, this stub
    // builds one from its no-argument constructor.
    try {
      return callbackClass.newInstance();
    } catch (Exception e) {
      throw new IllegalArgumentException("Cannot create " + callbackClass, e);
    }
  }
}
