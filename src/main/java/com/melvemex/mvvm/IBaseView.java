/*
 * What view models need from a screen: showing and hiding a loading dialog.
 */
package com.melvemex.mvvm;

public interface IBaseView {
  void showLoadingDialog();

  void dismissLoadingDialog();
}
