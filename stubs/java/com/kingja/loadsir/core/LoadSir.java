// Stand-in for the LoadSir library (not served): registers views whose content can be swapped for page states.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

  private static final LoadSir DEFAULT = new LoadSir();

  private List<Callback> callbacks = new ArrayList<>();
  private Class<? extends Callback> defaultCallback;

  public static LoadSir getDefault() {
    return DEFAULT;
  }

  public static Builder beginBuilder() {
    return new Builder();
  }

  public <T> LoadService<T> register(Object target) {
    return register(target, null);
  }

  /**
   * target (a View) is taken out of its parent and put, inside a LoadLayout, in its place.
   */
  public <T> LoadService<T> register(Object target, Callback.OnReloadListener listener) {
    // Only a View target works here, because an Activity target fails this cast with
    // ClassCastException, while LoadSir accepts an Activity and swaps its content view.
    View view = (View) target;
    LoadLayout loadLayout = new LoadLayout(view.getContext(), view, callbacks, listener);
    ViewGroup parent = (ViewGroup) view.getParent();
    if (parent != null) {
      int index = parent.indexOfChild(view);
      ViewGroup.LayoutParams lp = view.getLayoutParams();
      parent.removeView(view);
      parent.addView(loadLayout, index, lp);
    }
    loadLayout.addView(view, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    LoadService<T> loadService = new LoadService<>(loadLayout);
    if (defaultCallback != null) {
      loadService.showCallback(defaultCallback);
    } else {
      loadService.showSuccess();
    }
    return loadService;
  }

  public static class Builder {
    private final List<Callback> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    public Builder addCallback(Callback callback) {
      callbacks.add(callback);
      return this;
    }

    public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
      this.defaultCallback = defaultCallback;
      return this;
    }

    public void commit() {
      DEFAULT.callbacks = new ArrayList<>(callbacks);
      DEFAULT.defaultCallback = defaultCallback;
    }
  }
}
