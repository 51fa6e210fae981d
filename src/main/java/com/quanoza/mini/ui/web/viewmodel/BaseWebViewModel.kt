/*
 * Sends account requests through the user repository and reports each outcome back through a
 * caller-supplied callback. Every method builds a request, passes it through
 * RxHelper.handleResult(), subscribes with a DefaultDisposableObserver and adds that subscription
 * to mCompositeDisposable from the base view model. Successful avatar and profile results first
 * update the user stored by LoginSaver and only then notify the caller.
 */
package com.quanoza.mini.ui.web.viewmodel

import com.quanoza.mini.api.HttpManager
import com.quanoza.mini.api.module.root.RequestQueryRoot
import com.quanoza.mini.bean.UploadInfo
import com.quanoza.mini.bean.User
import com.quanoza.mini.sp.LoginSaver
import com.melvemex.http.DefaultDisposableObserver
import com.melvemex.http.RxHelper
import com.melvemex.mvvm.BaseViewModel
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

class BaseWebViewModel: BaseViewModel() {
    /**
     * 退出登录
     */
    fun logout(consumer: Consumer<Boolean>) {
        //提交后台
        val query_logout = """
            {
                logout
            }
            """

        // The consumer gets true on any emitted value and false on error; a stream that completes
        // without emitting calls it with nothing.
        mCompositeDisposable.addAll(
            HttpManager.getUserRepository().logout(RequestQueryRoot(query_logout))
                .compose(RxHelper.handleResult())
                .subscribeWith(object : DefaultDisposableObserver<Any>() {
                    override fun _onNext(t: Any?) {
                        consumer.accept(true)
                    }

                    override fun _onError(e: Throwable?) {
                        consumer.accept(false)
                    }

                    override fun _onCompleted() {}
                }))
    }

    /**
     * 更新头像
     */
    fun updateAvatar(file: File, consumer: Consumer<String>) {
        // The whole file becomes the request body, labelled image/png whatever its real format.
        val requestFile = RequestBody.create(MediaType.parse("image/png"), file)
        mCompositeDisposable.add(
            HttpManager.getUserRepository().uploadImage(requestFile)
                .compose(RxHelper.handleResult())
                .subscribeWith(
                    object : DefaultDisposableObserver<UploadInfo>(this) {
                        override fun _onNext(t: UploadInfo?) {
                            // The new URL is written onto the stored user before saving; when no
                            // user is stored, nothing is saved and the consumer is never called.
                            val user = LoginSaver.getUser()
                            user?.avatar = t?.url
                            if (user != null) {
                                LoginSaver.saveUser(user)
                                consumer.accept(t?.url)
                            }
                        }

                        override fun _onError(e: Throwable?) {}

                        override fun _onCompleted() {}
                    })
        )
    }

    /**
     * 从后台获取账户信息并保存
     */
    fun getUserInfo(action: Action) {
        // The requested fields arrive nested under userInfo, which is the part of User that gets
        // saved.
        val queryUserInfo = """
             {
                userInfo{
                    id
                    uuid
                    phone
                    avatar
                    nickname
                    inviteCode
                    saturnUser
                    isShopOwner
                    hasUpperUser
                    hasSkipFanUser
                }
             }
             """

        mCompositeDisposable.add(
            HttpManager.getUserRepository().getUserInfo(RequestQueryRoot(queryUserInfo))
                .compose(RxHelper.handleResult())
                .subscribeWith(object : DefaultDisposableObserver<User>(this) {
                    override fun _onNext(t: User?) {
                        // The shop-owner flag is stored as true only when it is exactly true, so a
                        // missing userInfo stores false; action runs after both saves.
                        LoginSaver.saveUser(t?.userInfo)
                        LoginSaver.saveIsShopOwnerCookie(t?.userInfo?.isIsShopOwner == true)
                        action.run()
                    }

                    override fun _onError(e: Throwable?) {}
                    override fun _onCompleted() {}
                }))
    }
}
