package com.melvemex.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvemex.R;

/**
 * The four-tab bottom menu of the activity's layout. A tap asks the listener first and marks the
 * tab selected only when it returns true; tab 0 is chosen the same way at construction.
 */
public class MenuBar {
  public LinearLayout ll_menu1;
  public LinearLayout ll_menu2;
  public LinearLayout ll_menu3;
  public LinearLayout ll_menu4;
  public TextView tv_menu1;
  public TextView tv_menu2;
  public TextView tv_menu3;
  public TextView tv_menu4;

  private final LinearLayout[] mMenus;
  private final OnMenuSelectedListener mListener;

  public MenuBar(Activity activity, OnMenuSelectedListener listener) {
    mListener = listener;
    ll_menu1 = activity.findViewById(R.id.ll_menu1);
    ll_menu2 = activity.findViewById(R.id.ll_menu2);
    ll_menu3 = activity.findViewById(R.id.ll_menu3);
    ll_menu4 = activity.findViewById(R.id.ll_menu4);
    tv_menu1 = activity.findViewById(R.id.tv_menu1);
    tv_menu2 = activity.findViewById(R.id.tv_menu2);
    tv_menu3 = activity.findViewById(R.id.tv_menu3);
    tv_menu4 = activity.findViewById(R.id.tv_menu4);
    mMenus = new LinearLayout[]{ll_menu1, ll_menu2, ll_menu3, ll_menu4};
    for (int i = 0; i < mMenus.length; i++) {
      final int position = i;
      mMenus[i].setOnClickListener(v -> select(position));
    }
    select(0);
  }

  private void select(int position) {
    if (mListener.onMenuSelected(position)) {
      for (int i = 0; i < mMenus.length; i++) {
        // A layout passes its selected state on to its icon and text.
        mMenus[i].setSelected(i == position);
      }
    }
  }

  public interface OnMenuSelectedListener {
    boolean onMenuSelected(int position);
  }
}
