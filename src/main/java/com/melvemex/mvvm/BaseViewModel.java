/*
 * Holds its view only weakly, so a view model that outlives its screen does not keep it alive.
 * Dialog requests are dropped when no view is attached, when the view has been collected, or after
 * onCleared.
 */
package com.melvemex.mvvm;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

public class BaseViewModel {
  protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
  private WeakReference<IBaseView> mView;

  public void attach(IBaseView view) {
    mView = new WeakReference<>(view);
  }

  public void onCleared() {
    mCompositeDisposable.clear();
    mView = null;
  }

  public void showProgressDialog() {
    IBaseView view = mView != null ? mView.get() : null;
    if (view != null) {
      view.showLoadingDialog();
    }
  }

  public void dismissProgressDialog() {
    IBaseView view = mView != null ? mView.get() : null;
    if (view != null) {
      view.dismissLoadingDialog();
    }
  }
}
