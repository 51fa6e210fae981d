/*
 * Carries out native actions that a web page asks for over the JavaScript bridge: copying text,
 * saving images, payment, picking photos and opening support chat. Every bridge method except
 * clear posts its work to the activity's UI thread and returns an empty string at once, so the
 * page learns of results only through toasts, dialogs or new screens. JSON payloads are parsed
 * with one shared Gson instance. The image-saving methods build RxJava chains gated on storage
 * permission and add their disposables to a shared CompositeDisposable, which clear releases.
 */
package com.quanoza.mini.jsbridge.impl

import android.Manifest
import android.app.Activity
import android.graphics.BitmapFactory
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.quanoza.mini.R
import com.quanoza.mini.bean.Pay
import com.quanoza.mini.jsbridge.bean.DownloadPhotos
import com.quanoza.mini.third.ThirdPartShareHelper
import com.quanoza.mini.ui.qiyu.OnlineChatActivity
import com.quanoza.mini.util.other.CheckInstallUtil
import com.quanoza.mini.util.other.ClipboardHelper
import com.quanoza.mini.util.other.PickImageUtil
import com.quanoza.mini.util.other.QRCodeUtil
import com.quanoza.mini.util.other.SaveImageUtil
import com.pingplusplus.android.Pingpp
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melvemex.base.BaseActivity
import com.melvemex.http.SchedulerTransformer
import com.melvemex.toast.ToastHelper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import java.io.File

class OtherJsBridgeImpl(private val activity: Activity) : OtherJsBridgeCallback {
    private val gson: Gson = Gson()

    /**
     * Holds the subscriptions of running save jobs so that clear can cancel them.
     */
    private val mCompositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun clear() {
        // CompositeDisposable.clear disposes current jobs but leaves the container usable, so
        // later save requests can still be added.
        mCompositeDisposable.clear()
    }

    override fun copyText(data: String): String {
        activity.runOnUiThread {
            ClipboardHelper.copy(activity, data)
            ToastHelper.showShort("复制成功")
        }
        // Returns before the posted copy runs, so the empty string never reports whether copying
        // worked.
        return ""
    }

    override fun downloadPhotos(data: String): String {
        activity.runOnUiThread {
            try {
                // A parse failure here, or an empty imgs, lands in the catch below and shows the
                // error toast.
                val downloadPhotos = gson.fromJson(
                    data,
                    DownloadPhotos::class.java
                )
                //复制文本
                if (downloadPhotos.text != null) {
                    ClipboardHelper.copy(activity, downloadPhotos.text)
                }
                val imgs = ArrayList<String>()
                val imgsLength = downloadPhotos.imgs.size
                for (i in 0 until imgsLength) {
                    imgs.add(downloadPhotos.imgs[i])
                }
                // Shared between the QR-saving stage and onNext, then handed whole to the share
                // dialog in onComplete.
                val files = ArrayList<File>()
                // The filter drops a denial, so a refused permission ends the request silently
                // with no toast.
                RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter { aBoolean -> aBoolean == true }
                    .subscribe { aBoolean ->
                        val disposable = Observable.just(downloadPhotos.qrcode)
                            .map { s ->
                                val logo = BitmapFactory.decodeResource(
                                    activity.resources,
                                    R.drawable.icon_logo
                                )
                                // The QR image is 80dp by 80dp, converted to pixels, with the app
                                // logo bitmap passed in.
                                val qrcode = QRCodeUtil.createQRImage(
                                    s,
                                    ConvertUtils.dp2px(80f),
                                    ConvertUtils.dp2px(80f),
                                    logo
                                )
                                // This call's value becomes the map output, which the following
                                // flatMap ignores; the stage runs only for its saving side effect
                                // and callback.
                                SaveImageUtil.saveToLocalAndRefresh(activity, qrcode) { file ->
                                    files.add(
                                        file
                                    )
                                }
                            }
                            .flatMap { _ ->
                                SaveImageUtil.saveImages(activity, imgs)
                            }
                            .compose(SchedulerTransformer())
                            .subscribeWith(object : DisposableObserver<File>() {
                                // Runs on subscription, before any saving, and shows the loading
                                // dialog only when the activity is a BaseActivity.
                                override fun onStart() {
                                    super.onStart()
                                    if (activity is BaseActivity<*, *>)
                                        activity.showLoadingDialog()
                                }

                                // Each saved image is registered with the media store and added to
                                // the list that the share dialog receives.
                                override fun onNext(file: File) {
                                    SaveImageUtil.refreshMedia(activity, file)
                                    files.add(file)
                                }

                                // On failure the dialog is dismissed and no share dialog appears.
                                override fun onError(e: Throwable) {
                                    ToastHelper.showShort(R.string.error)
                                    if (activity is BaseActivity<*, *>)
                                        activity.dismissLoadingDialog()
                                }

                                // The share dialog gets the payload text and every file collected,
                                // QR image included.
                                override fun onComplete() {
                                    if (activity is BaseActivity<*, *>)
                                        activity.dismissLoadingDialog()
                                    ThirdPartShareHelper.showSaveImgSuccessAndShareWechatDialog(
                                        activity,
                                        downloadPhotos.text,
                                        files
                                    )
                                }
                            })
                        mCompositeDisposable.add(disposable)
                    }
            } catch (e: Exception) {
                // Catches only exceptions thrown while parsing and setting up; failures inside the
                // Rx chain reach onError instead.
                ToastHelper.showShort(R.string.error)
            }
        }
        return ""
    }

    override fun pay(data: String): String {
        activity.runOnUiThread {
            try {
                // Fields in data that Pay does not declare are dropped here, so the order
                // serialized below carries only Pay's fields.
                val pay = gson.fromJson(data, Pay::class.java)
                //判断是否安装了微信
                if ("wx" == pay.channel) {
                    // For channel "wx", a missing WeChat install stops the payment; a channel such
                    // as "upacp" skips both checks and goes straight to Pingpp.
                    if (!CheckInstallUtil.isInstallWeixin(activity)) {
                        ToastHelper.showShort(R.string.wexin_uninstall)
                        // Leaves only the posted lambda; the method has already returned its empty
                        // string.
                        return@runOnUiThread
                    }
                }
                //判断是否安装了支付宝
                if ("alipay" == pay.channel) {
                    if (!CheckInstallUtil.isInstallAlipay(activity)) {
                        ToastHelper.showShort(R.string.alipay_uninstall)
                        return@runOnUiThread
                    }
                }
                // Re-serializing the parsed Pay object produces the charge JSON that
                // Pingpp.createPayment expects.
                val order = gson.toJson(pay)
                Pingpp.createPayment(activity, order)
            } catch (e: Exception) {
                ToastHelper.showShort(R.string.error)
            }
        }
        return ""
    }

    override fun uploadPhotos(): String {
        activity.runOnUiThread { PickImageUtil.rxPermissionsPickImage(activity) }
        return ""
    }

    override fun getSupport(): String {
        // Opens the support chat screen on top of the current activity.
        activity.runOnUiThread { OnlineChatActivity.startThis(activity) }
        return ""
    }

    /**
     * Saves only the listed images: no clipboard copy, no QR image and no share dialog, just a
     * success toast.
     */
    override fun downloadPhotosStrict(data: String): String {
        activity.runOnUiThread {
            try {
                val downloadPhotos = gson.fromJson(
                    data,
                    DownloadPhotos::class.java
                )
                val imgs = downloadPhotos.imgs.asList()
                // Unlike downloadPhotos, the permission request is part of this single chain, so
                // clear also cancels a pending request.
                val disposable = RxPermissions(activity)
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter { aBoolean -> aBoolean == true }
                    .flatMap { aBoolean -> SaveImageUtil.saveImages(activity, imgs) }
                    .compose(SchedulerTransformer())
                    .subscribeWith(object : DisposableObserver<File>() {
                        override fun onStart() {
                            super.onStart()
                            if (activity is BaseActivity<*, *>)
                                activity.showLoadingDialog()
                        }

                        override fun onNext(file: File) {
                            // Files are registered with the media store but not collected, since
                            // nothing later needs them.
                            SaveImageUtil.refreshMedia(activity, file)
                        }

                        override fun onError(e: Throwable) {
                            ToastHelper.showShort(R.string.error)
                            if (activity is BaseActivity<*, *>)
                                activity.dismissLoadingDialog()
                        }

                        override fun onComplete() {
                            // Shown once, after all images have been saved.
                            ToastHelper.showShort(R.string.save_success)
                            if (activity is BaseActivity<*, *>)
                                activity.dismissLoadingDialog()
                        }
                    })
                mCompositeDisposable.add(disposable)
            } catch (e: Exception) {
                ToastHelper.showShort(R.string.error)
            }
        }
        return ""
    }

    override fun uploadPhotosWithoutClip(): String {
        // Differs from uploadPhotos only by its request code.
        activity.runOnUiThread { PickImageUtil.rxPermissionsPickImage(activity, PickImageUtil.REQUEST_CODE_UPLOAD_PHOTOS_WITHOUT_CLIP) }
        return ""
    }

    override fun uploadPhotosStrict(data: String): String {
        activity.runOnUiThread {
            // data must be a decimal integer string such as "9"; anything else shows the error toast.
            try {
                val maxCount = Integer.parseInt(data)
                // maxCount is passed on unchecked, so "0" or "-3" reaches the picker as is.
                PickImageUtil.startMatisseActivity(activity, maxCount)
            } catch (e: NumberFormatException) {
                // Only number-format failures are caught; other exceptions from the picker pass
                // through.
                ToastHelper.showShort(R.string.error)
            }
        }
        return ""
    }
}
