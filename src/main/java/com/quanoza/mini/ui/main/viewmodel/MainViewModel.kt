/*
 * Declares an empty view model that adds nothing to BaseViewModel.
 */
package com.quanoza.mini.ui.main.viewmodel

import com.melvemex.mvvm.BaseViewModel

class MainViewModel : BaseViewModel()
