/*
 * Loads the shared config and exposes its QR image and WeChat id for data binding.
 */
package com.quanoza.mini.ui.login.viewmodel

import android.databinding.ObservableField
import com.quanoza.mini.bean.Config
import com.quanoza.mini.http.repository.OtherRepository
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.mvvm.BaseViewModel

// 保存二维码viewModel
class SaveQRCodeViewModel : BaseViewModel() {

    private val otherRepository: OtherRepository = OtherRepository()

    val img: ObservableField<String> = ObservableField()

    val weChat: ObservableField<String> = ObservableField()


    fun getInfo() {
        mCompositeDisposable.add(otherRepository
                .getConfig()
                .subscribeWith(object : DefaultDisposableObserver<Config>(this, 1) {
                    override fun _onNext(t: Config?) {
                        img.set(t?.img)
                        // With a null config or weChat, the string template shows the text "null"
                        // after the label.
                        weChat.set("微信号：${t?.weChat}")
                    }

                    override fun _onError(e: Throwable?) {
                    }

                    override fun _onCompleted() {
                    }
                }))
    }
}
