/*
 * LoadSir state that shows the loading layout. Returning true consumes taps on it, so no reload
 * starts while loading.
 */
package com.melvemex.loadsir;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.melvemex.R;

public class LoadingCallback extends Callback {

  @Override protected int onCreateView() {
    return R.layout.inflate_loading_view;
  }

  @Override protected boolean onReloadEvent(Context context, View view) {
    return true;
  }
}
