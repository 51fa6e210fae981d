package com.melvemex.widget.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog pinned to the bottom of the screen, full width.
 */
public class BottomSheetDialogWrapper {
  private Dialog mDialog;

  /**
   * @param height window height in px; 0 wraps the content
   */
  public void setContentView(View view, int themeResId, int height) {
    mDialog = new Dialog(view.getContext(), themeResId);
    mDialog.setContentView(view);
    Window window = mDialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
        height != 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public void show() {
    mDialog.show();
  }

  public void dismiss() {
    if (mDialog != null && mDialog.isShowing()) {
      mDialog.dismiss();
    }
  }
}
