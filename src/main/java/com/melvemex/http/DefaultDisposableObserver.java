/*
 * Base observer for requests. Subclasses implement the underscored hooks, while this class drives
 * the view model's loading dialog and reports errors. Completion and error both dismiss the dialog
 * before calling the subclass, whatever the flag.
 */
package com.melvemex.http;

import com.melvemex.mvvm.BaseViewModel;
import com.melvemex.rxbus.LoginExpireEvent;
import com.melvemex.rxbus.RxBus;
import com.melvemex.toast.ToastHelper;

import io.reactivex.observers.DisposableObserver;
import retrofit2.HttpException;

/**
 * With a view model and flag 1 a loading dialog shows while the request runs. Errors are toasted
 * (or, for HTTP 401, posted as LoginExpireEvent) before _onError.
 */
public abstract class DefaultDisposableObserver<T> extends DisposableObserver<T> {
  private final BaseViewModel mViewModel;
  /**
   * Only 1 turns the dialog on; any other value, including the default 0, leaves it off.
   */
  private final int mFlag;

  public DefaultDisposableObserver() {
    this(null, 0);
  }

  public DefaultDisposableObserver(BaseViewModel viewModel) {
    this(viewModel, 0);
  }

  public DefaultDisposableObserver(BaseViewModel viewModel, int flag) {
    mViewModel = viewModel;
    mFlag = flag;
  }

  /**
   * Runs once on subscribe, before any item arrives.
   */
  @Override protected void onStart() {
    if (mViewModel != null && mFlag == 1) {
      mViewModel.showProgressDialog();
    }
  }

  @Override public void onNext(T t) {
    _onNext(t);
  }

  @Override public void onError(Throwable e) {
    // Dismissed even when the flag is 0; without a view model this does nothing.
    dismiss();
    if (e instanceof HttpException && ((HttpException) e).code() == 401) {
      RxBus.getInstance().post(new LoginExpireEvent());
    } else if (e instanceof ApiException) {
      ToastHelper.showShort(e.getMessage());
    } else {
      // Any other throwable, including HTTP codes other than 401, gets this fixed message.
      ToastHelper.showShort("网络异常，请稍后重试");
    }
    _onError(e);
  }

  @Override public void onComplete() {
    dismiss();
    _onCompleted();
  }

  private void dismiss() {
    if (mViewModel != null) {
      mViewModel.dismissProgressDialog();
    }
  }

  public abstract void _onNext(T t);

  public abstract void _onError(Throwable e);

  public abstract void _onCompleted();
}
