// Stand-in for the RxPermissions library (not served): runtime permission requests as an Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxPermissions {

  private static final String TAG = "RxPermissionsStub";

  private final Activity activity;

  public RxPermissions(Activity activity) {
    this.activity = activity;
  }

  /**
   * Emits true at once when every permission is granted; otherwise asks the user on subscribe
   * and emits whether all were granted.
   */
  public Observable<Boolean> request(final String... permissions) {
    return Observable.defer(new Callable<ObservableSource<Boolean>>() {
      @Override public ObservableSource<Boolean> call() {
        if (isGranted(permissions)) {
          return Observable.just(true);
        }
        return getFragment().request(permissions);
      }
    });
  }

  private boolean isGranted(String[] permissions) {
    for (String permission : permissions) {
      if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  private RxPermissionsFragment getFragment() {
    FragmentManager fm = activity.getFragmentManager();
    RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new RxPermissionsFragment();
      fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
      fm.executePendingTransactions();
    }
    return fragment;
  }
}
