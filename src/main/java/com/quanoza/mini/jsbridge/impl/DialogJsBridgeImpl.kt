/*
 * Runs each dialog action on the Activity's UI thread and returns an empty string at once, before
 * the action happens. Sharing parses the JSON into share data, forces the web share type, opens a
 * bottom sheet and reports the result to the page as onSharedComplete through the bridge. The
 * sheet is kept so clear can dismiss it.
 */
package com.quanoza.mini.jsbridge.impl

import android.app.Activity
import com.google.gson.Gson
import com.quanoza.mini.R
import com.quanoza.mini.dialog.DialogHelper
import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge
import com.quanoza.mini.third.ThirdPartShareHelper
import com.melvemex.toast.ToastHelper
import com.melvemex.widget.dialog.BottomSheetDialogWrapper

class DialogJsBridgeImpl(val activity: Activity) : DialogJsBridgeCallback {

    val gson = Gson()
    /**
     * Holds the last share sheet opened; written on the UI thread, read by clear and by the
     * completion callback.
     */
    var bottomSheetDialogWrapper: BottomSheetDialogWrapper? = null

    override fun onClickShareButton(data: String, quanozaJavascriptBridge: QuanozaJavascriptBridge): String {
        activity.runOnUiThread {
            try {
                val shareData = gson.fromJson(data, ThirdPartShareHelper.ShareData::class.java)
                shareData.shareType = ThirdPartShareHelper.ShareData.ShareType.WEB
                bottomSheetDialogWrapper = ThirdPartShareHelper.showShareDialog(activity, shareData,
                    object : ThirdPartShareHelper.OnShareListener {
                        override fun onShareComplete(platform: String) {
                            // The sheet is dismissed for every completed platform, including those
                            // that send no result.
                            bottomSheetDialogWrapper?.dismiss()
                            // 保存图片和复制链接不回调分享结果
                            if (platform != "PLATFORM_SAVE_PIC" &&
                                platform != "PLATFORM_COPY_URL") {
                                quanozaJavascriptBridge.callFunction("onSharedComplete", "success", null)
                            }
                        }

                        override fun onShareError() {
                            quanozaJavascriptBridge.callFunction("onSharedComplete", "failed", null)
                        }

                        override fun onShareCancel() {
                            quanozaJavascriptBridge.callFunction("onSharedComplete", "cancel", null)
                        }
                    })
            } catch (e: Exception) {
                ToastHelper.showShort(R.string.error)
            }
        }
        return ""
    }

    override fun showShopOwnerPermissionDeniedDialog(): String {
        activity.runOnUiThread {
            DialogHelper.showShopOwnerPermissionDeniedDialog(activity)
        }
        return ""
    }

    override fun clear() {
        bottomSheetDialogWrapper?.dismiss()
    }
}
