// Stand-in for the LoadSir library (not served): a page state whose layout covers the registered view.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

  protected abstract int onCreateView();

  /**
   * Returning true keeps a tap on this state's view from reaching the OnReloadListener.
   */
  protected boolean onReloadEvent(Context context, View view) {
    return false;
  }

  /**
   * Inflates this state's layout for parent; a tap asks onReloadEvent, then the listener.
   */
  public View createView(final ViewGroup parent, final OnReloadListener listener) {
    View view = LayoutInflater.from(parent.getContext()).inflate(onCreateView(), parent, false);
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!onReloadEvent(v.getContext(), v) && listener != null) {
          listener.onReload(v);
        }
      }
    });
    return view;
  }

  public interface OnReloadListener {
    void onReload(View v);
  }
}
