/*
 * Base for fragments that pair a data binding with a view model and defer loadData until the page
 * is both visible and laid out. onCreateView builds the binding, view model, status bar spacer,
 * load service and views in a fixed order. onViewCreated and setUserVisibleHint each call
 * prepareLoadData, which fires only once. Loading dialogs are handed to the host activity when it
 * is an IBaseView.
 */
package com.melvemex.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.core.LoadService;
import com.melvemex.mvvm.BaseViewModel;
import com.melvemex.mvvm.IBaseView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * loadData() runs once, the first time the page is visible to the user after its view exists.
 */
public abstract class LazyFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends Fragment implements IBaseView {
  protected B mBinding;
  protected VM mViewModel;
  protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
  protected LoadService<Object> mLoadService;
  /**
   * Set after the first loadData and never reset here; a subclass that clears it gets loadData
   * again on the next check.
   */
  protected boolean isDataInitiated;
  /**
   * Set in onViewCreated; it stops a visibility hint that arrives before the view exists from
   * loading early.
   */
  private boolean isViewInitiated;
  private final int mLayoutId;

  public LazyFragment(int layoutId) {
    mLayoutId = layoutId;
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Not attached to container; the fragment manager adds the returned root itself.
    mBinding = DataBindingUtil.inflate(inflater, mLayoutId, container, false);
    mViewModel = createViewModel();
    if (mViewModel != null) {
      mViewModel.attach(this);
    }
    bindDataBindingAndViewModel();
    View statusBarView = getStatusBarView();
    if (statusBarView != null) {
      // Sizes the spacer to the status bar height so content starts below it; the view needs
      // layout params from its parent layout.
      statusBarView.getLayoutParams().height = ImmersionBar.getStatusBarHeight(getActivity());
    }
    // Before initView, so the load service exists when initView hands it on.
    initLoadSir(mBinding.getRoot());
    initView();
    initRxBus();
    return mBinding.getRoot();
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    isViewInitiated = true;
    prepareLoadData();
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    prepareLoadData();
  }

  private void prepareLoadData() {
    // Example: setUserVisibleHint(true) arriving before the view exists does nothing, and
    // onViewCreated then loads. For an off-screen page, onViewCreated finds the hint false, and a
    // later setUserVisibleHint(true) loads it.
    if (getUserVisibleHint() && isViewInitiated && !isDataInitiated) {
      loadData();
      isDataInitiated = true;
    }
  }

  protected abstract VM createViewModel();

  protected abstract void bindDataBindingAndViewModel();

  protected View getStatusBarView() {
    return null;
  }

  protected void initLoadSir(View rootView) {
  }

  protected abstract void initView();

  protected void initRxBus() {
  }

  protected abstract void loadData();

  @Override public void showLoadingDialog() {
    // Does nothing when detached (getActivity returns null) or when the host is not an IBaseView.
    if (getActivity() instanceof IBaseView) {
      ((IBaseView) getActivity()).showLoadingDialog();
    }
  }

  @Override public void dismissLoadingDialog() {
    if (getActivity() instanceof IBaseView) {
      ((IBaseView) getActivity()).dismissLoadingDialog();
    }
  }

  @Override public void onDestroy() {
    // Cleared in onDestroy, not onDestroyView, so subscriptions survive while only the view is
    // torn down.
    mCompositeDisposable.clear();
    if (mViewModel != null) {
      mViewModel.onCleared();
    }
    super.onDestroy();
  }
}
