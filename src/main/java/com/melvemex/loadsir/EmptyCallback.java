/*
 * LoadSir state that shows inflate_empty_view. onReloadEvent returns true, so LoadSir treats a tap
 * as handled and does not pass it to the page's reload listener.
 */
package com.melvemex.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.melvemex.R;

public class EmptyCallback extends Callback {

  @Override protected int onCreateView() {
    return R.layout.inflate_empty_view;
  }

  @Override protected boolean onReloadEvent(Context context, View view) {
    return true;
  }
}
