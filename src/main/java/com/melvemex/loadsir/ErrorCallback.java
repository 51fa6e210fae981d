/*
 * LoadSir state that shows inflate_error_view and keeps the library's default tap and reload
 * handling.
 */
package com.melvemex.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.melvemex.R;

public class ErrorCallback extends Callback {

  @Override protected int onCreateView() {
    return R.layout.inflate_error_view;
  }
}
