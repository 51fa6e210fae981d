/*
 * Base for screens that pair a data binding with a view model and act as that view model's
 * IBaseView. onCreate runs the subclass hooks in a fixed order: intent reading, content binding,
 * view model creation and attach, binding setup, status bar, views, then bus subscriptions. The
 * class also owns a lazily built loading dialog, toolbar helpers and a fade transition. onDestroy
 * releases the disposables, the view model and the status bar helper.
 */
package com.melvemex.base;

import android.app.Dialog;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;

import com.gyf.barlibrary.ImmersionBar;
import com.melvemex.R;
import com.melvemex.databinding.DialogLoadingBinding;
import com.melvemex.mvvm.BaseViewModel;
import com.melvemex.mvvm.IBaseView;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity<B extends ViewDataBinding, VM extends BaseViewModel>
    extends AppCompatActivity implements IBaseView {
  protected B mBinding;
  protected VM mViewModel;
  /**
   * Everything added here is disposed by clear() in onDestroy.
   */
  protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
  protected ImmersionBar mImmersionBar;
  /**
   * 0 means onCreate sets no content view and mBinding stays null.
   */
  private final int mLayoutId;
  private Dialog mLoadingDialog;

  public BaseActivity() {
    // The no-argument form passes 0, so onCreate skips setContentView.
    this(0);
  }

  public BaseActivity(int layoutId) {
    mLayoutId = layoutId;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The fade is requested here and again in finish, so both opening and closing fade.
    if (isPlayWindowAnimation()) {
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    // Runs before the view model is created, so createViewModel can use extras read here.
    getIntentData();
    if (mLayoutId != 0) {
      mBinding = DataBindingUtil.setContentView(this, mLayoutId);
    }
    // A null view model is allowed; attach and onCleared are then skipped.
    mViewModel = createViewModel();
    if (mViewModel != null) {
      mViewModel.attach(this);
    }
    // Called once both mBinding and mViewModel exist, so subclasses can link them here.
    bindDataBindingAndViewModel();
    initImmersionBar();
    initView();
    initRxBus();
  }

  protected void getIntentData() {
  }

  protected abstract VM createViewModel();

  protected abstract void bindDataBindingAndViewModel();

  protected void initImmersionBar() {
    mImmersionBar = ImmersionBar.with(this);
    if (getStatusBarView() != null) {
      mImmersionBar.titleBar(getStatusBarView());
    }
    mImmersionBar.statusBarDarkFont(true, 0.2f).init();
  }

  protected View getStatusBarView() {
    return null;
  }

  protected abstract void initView();

  protected void initRxBus() {
  }

  protected boolean isPlayWindowAnimation() {
    return true;
  }

  /**
   * May be called from any thread; the dialog work runs on the UI thread.
   */
  @Override public void showLoadingDialog() {
    runOnUiThread(() -> {
      // A request that arrives after the activity has started finishing is dropped.
      if (isFinishing()) {
        return;
      }
      // The dialog is built on first use and reused afterwards; a call while it is showing does
      // nothing.
      if (mLoadingDialog == null) {
        DialogLoadingBinding binding =
            DataBindingUtil.inflate(getLayoutInflater(), R.layout.dialog_loading, null, false);
        mLoadingDialog = new Dialog(this);
        mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mLoadingDialog.setContentView(binding.getRoot());
        // Transparent window background so only the inflated layout is visible.
        mLoadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mLoadingDialog.setCanceledOnTouchOutside(false);
      }
      if (!mLoadingDialog.isShowing()) {
        mLoadingDialog.show();
      }
    });
  }

  @Override public void dismissLoadingDialog() {
    runOnUiThread(() -> {
      // Does nothing if the dialog was never built or is already hidden.
      if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
        mLoadingDialog.dismiss();
      }
    });
  }

  protected void setupToolbar(Toolbar toolbar) {
    if (toolbar == null) {
      return;
    }
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      // The title is blanked so only the back arrow shows until setActionbarTitle sets one.
      actionBar.setTitle("");
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The navigation icon goes through onBackPressed, so any subclass back handling, such as a
    // double-press exit, also applies.
    toolbar.setNavigationOnClickListener(v -> onBackPressed());
  }

  protected void setActionbarTitle(String title) {
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(title);
    }
  }

  /**
   * Finishes every open activity except those of class cls.
   */
  protected void finishAllExcept(Class<?> cls) {
    // Goes through the application's ActivityManager, so only activities it has tracked are
    // finished.
    BaseApplication.getInstance().activityManager.popAllActivityExcept(cls);
  }

  @Override public void finish() {
    super.finish();
    if (isPlayWindowAnimation()) {
      overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
  }

  @Override protected void onDestroy() {
    // Dismissed before super.onDestroy so the dialog's window does not outlive the activity.
    if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
      mLoadingDialog.dismiss();
    }
    mCompositeDisposable.clear();
    if (mViewModel != null) {
      // Drops the view model's subscriptions and its reference to this view.
      mViewModel.onCleared();
    }
    if (mImmersionBar != null) {
      mImmersionBar.destroy();
    }
    super.onDestroy();
  }
}
