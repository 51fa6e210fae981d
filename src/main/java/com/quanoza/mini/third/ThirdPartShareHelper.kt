/*
 * Shows a bottom-sheet share dialog and sends each button tap to a ShareSDK platform share
 * (WeChat, WeChat Moments, QQ, Weibo), a clipboard copy, or a save-picture dialog chosen by
 * content type. showShareDialog inflates the layout, fills its header through handleTitle, and
 * attaches one click listener that dispatches by view id to the per-platform methods. Each
 * platform method turns ShareData into Platform.ShareParams through buildShareWeb or
 * buildShareImage, both of which place the image through setShareImage. It then calls share and
 * registers a PlatformActionListener that reports back through the caller's OnShareListener. A
 * second dialog opens WeChat Moments with already saved image files.
 */
package com.quanoza.mini.third

import android.app.Activity
import android.content.Context
import android.databinding.DataBindingUtil
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.google.gson.Gson
import com.quanoza.mini.R
import com.quanoza.mini.bean.Review
import com.quanoza.mini.databinding.DialogCommonShareBinding
import com.quanoza.mini.databinding.DialogSaveImgSuccessAndShareWechatBinding
import com.quanoza.mini.dialog.DialogHelper
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.util.other.ClipboardHelper
import com.quanoza.mini.util.third.WXMultipleShareUtil
import com.melvemex.toast.ToastHelper
import com.melvemex.widget.dialog.BottomSheetDialogWrapper
import java.io.File
import java.util.HashMap

/**
 * Declares no fields, so every call builds its own binding, dialog wrapper and ShareParams and
 * nothing carries over between calls.
 */
object ThirdPartShareHelper {

    /**
     * LoginSaver.isShopOwner() is a nullable Boolean, and when it is null neither branch fills in
     * role text. For "review" content, shop owners see the profit and coupon rows, and other users
     * see growth value only when point is above zero: point 5 shows the text, point 0 hides it.
     * For any other type, only non-owners get the shop-owner title made visible.
     */
    private fun handleTitle(context: Context, data: ShareData?, binding: DialogCommonShareBinding) {
        if ("review" == data?.type) {
            binding.llReviewTitle.visibility = View.VISIBLE
            val isShopOwner = LoginSaver.isShopOwner()
            if (isShopOwner != null) {
                // extra is read as Review JSON, and only distributionProfit is taken from it, in
                // the owner branch.
                val review = Gson().fromJson<Review>(data?.extra, Review::class.java)
                if (isShopOwner) {
                    binding.tvReviewTitle.text = "分享赚福利"
                    binding.llReviewInfo.visibility = View.VISIBLE
                    binding.tvGrowthValue.visibility = View.GONE
                    binding.tvProfit.text = context.getString(R.string.share_to_friend_profit, review.distributionProfit)
                    binding.tvCoupon.text = context.getString(R.string.share_to_friend_coupon, data?.coupon)
                } else {
                    binding.tvReviewTitle.text = "分享赚取成长值"
                    binding.llReviewInfo.visibility = View.GONE
                    // data cannot be null here because data?.type already matched "review", so the
                    // !! on point cannot throw at this point.
                    if (data?.point!! > 0) {
                        binding.tvGrowthValue.visibility = View.VISIBLE
                        binding.tvGrowthValue.text = context.getString(R.string.share_to_friend_growth_value, data?.point.toString())
                    } else {
                        binding.tvGrowthValue.visibility = View.GONE
                    }
                }
            }
        } else {
            val isShopOwner = LoginSaver.isShopOwner()
            if (isShopOwner != null) {
                if (!isShopOwner) {
                    binding.llShopOwnerTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Ids not listed in the when, including tvCancel, do nothing here; cancel is wired separately
     * in showShareDialog.
     */
    private fun getShareButtonClickListener(activity: Activity, data: ShareData?, shareListener: OnShareListener): View.OnClickListener {
        return View.OnClickListener { v ->
            when (v.id) {
                R.id.llWechat -> shareByWeChat(data, shareListener)
                R.id.llWechatCircle -> shareByWeChatCircle(data, shareListener)
                R.id.llQQ -> shareByQQ(data, shareListener)
                R.id.llWeibo -> shareByWeibo(data, shareListener)
                R.id.llUrl -> copyUrl(activity, data, shareListener)
                R.id.llQRCode -> savePictureToNative(activity, data, shareListener)
            }
        }
    }

    /**
     * Share buttons do not dismiss the dialog themselves, so the returned wrapper lets the caller
     * close it after a share. Only the cancel button dismisses it here and reports onShareCancel.
     */
    fun showShareDialog(activity: Activity, data: ShareData?, shareListener: OnShareListener): BottomSheetDialogWrapper {
        val binding = DialogCommonShareBinding.inflate(LayoutInflater.from(activity), null, false)
        handleTitle(activity, data, binding)
        val listener = getShareButtonClickListener(activity, data, shareListener)
        binding.llWechat.setOnClickListener(listener)
        binding.llWechatCircle.setOnClickListener(listener)
        binding.llWeibo.setOnClickListener(listener)
        binding.llQRCode.setOnClickListener(listener)
        binding.llQQ.setOnClickListener(listener)
        binding.llUrl.setOnClickListener(listener)
        val bottomSheetDialogWrapper = BottomSheetDialogWrapper()
        bottomSheetDialogWrapper.setContentView(binding.root, R.style.Theme_Light_Dialog, 0)
        bottomSheetDialogWrapper.show()
        binding.tvCancel.setOnClickListener {
            bottomSheetDialogWrapper.dismiss()
            shareListener.onShareCancel()
        }
        return bottomSheetDialogWrapper
    }

    /**
     * Has no OnShareListener, so outcomes are shown only as toasts. The dialog is dismissed only
     * when the Moments client is valid and the image share has been handed to WXMultipleShareUtil;
     * otherwise it stays open after the warning toast.
     */
    fun showSaveImgSuccessAndShareWechatDialog(context: Context, text: String?, files: List<File>): BottomSheetDialogWrapper {
        val binding = DataBindingUtil.inflate<DialogSaveImgSuccessAndShareWechatBinding>(LayoutInflater.from(context), R.layout.dialog_save_img_success_and_share_wechat, null, false)
        val bottomSheetDialogWrapper = BottomSheetDialogWrapper()
        bottomSheetDialogWrapper.setContentView(binding.root, R.style.Theme_Light_Dialog, 0)
        bottomSheetDialogWrapper.show()
        binding.tvCancel.setOnClickListener { bottomSheetDialogWrapper.dismiss() }
        binding.llWechat.setOnClickListener(View.OnClickListener {
            val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
            if (!wechat.isClientValid()) {
                ToastHelper.showShort(R.string.wexin_uninstall)
            } else {
                ToastHelper.showShort("正在打开朋友圈")
                WXMultipleShareUtil.originalShareImage(context, text, files)
                bottomSheetDialogWrapper.dismiss()
            }
        })

        return bottomSheetDialogWrapper
    }

    /**
     * 复制URL
     */
    internal fun copyUrl(activity: Activity, data: ShareData?, completeListener: OnShareListener?) {
        // When data is null, null is passed as the text to copy.
        ClipboardHelper.copy(activity, data?.shareLink)
        ToastHelper.showShort("复制成功")
        // Completion is reported right after the copy with the fixed key "PLATFORM_COPY_URL",
        // without waiting for any platform callback.
        completeListener?.onShareComplete("PLATFORM_COPY_URL")
    }

    /**
     * 分享QQ
     */
    internal fun shareByQQ(data: ShareData?, completeListener: OnShareListener?) {
        // The opening toast is shown before the client check, so when QQ is missing the user sees
        // it followed by the uninstall toast; the WeChat methods check first.
        ToastHelper.showShort("正在打开QQ")
        val qq = ShareSDK.getPlatform(QQ.NAME)
        if (!qq.isClientValid) {
            ToastHelper.showShort(R.string.qq_uninstall)
        } else {
            // With null data or no matching shareType, share is not called, but the action
            // listener below is still registered.
            if (data?.shareType == ShareData.ShareType.WEB) {
                qq.share(buildShareWeb(data?.title, data?.cover, data?.content, data?.shareLink))
            } else if (data?.shareType == ShareData.ShareType.IMAGE) {
                qq.share(buildShareImage(data?.content, data?.imageUrl))
            }
            // This key is what onShareComplete hands to the caller; QQ uses "QQ", the other
            // platforms use their Chinese names, and copy and save use "PLATFORM_" constants.
            val platformKey = "QQ"
            qq.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    ToastHelper.showShort(R.string.share_success)
                    if (completeListener != null) {
                        completeListener.onShareComplete(platformKey)
                    }
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    ToastHelper.showShort(R.string.share_failed)
                    completeListener?.onShareError()
                }

                override fun onCancel(platform: Platform, i: Int) {
                    completeListener?.onShareCancel()
                }
            })
        }
    }

    /**
     * 分享微博
     */
    internal fun shareByWeibo(data: ShareData?, completeListener: OnShareListener?) {
        // There is no isClientValid check for Weibo, so share is attempted whether or not the
        // client is installed.
        ToastHelper.showShort("正在打开微博")
        val weibo = ShareSDK.getPlatform(SinaWeibo.NAME)
        if (data?.shareType == ShareData.ShareType.WEB) {
            weibo.share(buildShareWeb(data?.title, data?.cover, data?.content, data?.shareLink))
        } else if (data?.shareType == ShareData.ShareType.IMAGE) {
            weibo.share(buildShareImage(data?.content, data?.imageUrl))
        }

        val platformKey = "微博"
        weibo.setPlatformActionListener(object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                ToastHelper.showShort(R.string.share_success)
                completeListener?.onShareComplete(platformKey)
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                ToastHelper.showShort(R.string.share_failed)
                completeListener?.onShareError()
            }

            override fun onCancel(platform: Platform, i: Int) {
                completeListener?.onShareCancel()
            }
        })
    }


    /**
     * 保存到本地
     */
    internal fun savePictureToNative(activity: Activity, data: ShareData?, completeListener: OnShareListener?) {
        // Only "invite", "review" and "shop" open a dialog; any other type, or null data, shows
        // nothing.
        when (data?.type) {
            "invite" -> DialogHelper.showShareNotShopOwnerDialog(activity, data)
            "review" -> DialogHelper.showShareReviewDialog(activity, data)
            "shop" -> DialogHelper.showShareShopOwnerDialog(activity, data)

        }
        // Completion is reported as soon as the dialog opens or is skipped, before the user has
        // saved any image.
        completeListener?.onShareComplete("PLATFORM_SAVE_PIC")
    }


    /**
     * 分享到朋友圈
     */
    internal fun shareByWeChatCircle(data: ShareData?, completeListener: OnShareListener?) {
        // The client check and the share below look up the same WechatMoments platform by name.
        val platform = ShareSDK.getPlatform(WechatMoments.NAME)
        if (!platform.isClientValid) {
            ToastHelper.showShort(R.string.wexin_uninstall)
        } else {
            ToastHelper.showShort("正在打开朋友圈")
            val wechat = ShareSDK.getPlatform(WechatMoments.NAME)
            if (data?.shareType == ShareData.ShareType.WEB) {
                wechat.share(buildShareWeb(data?.title, data?.cover, data?.content, data?.shareLink))
            } else if (data?.shareType == ShareData.ShareType.IMAGE) {
                wechat.share(buildShareImage(data?.content, data?.imageUrl))
            }
            val platformKey = "朋友圈"
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    ToastHelper.showShort(R.string.share_success)
                    completeListener?.onShareComplete(platformKey)
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    ToastHelper.showShort(R.string.share_failed)
                    completeListener?.onShareError()
                }

                override fun onCancel(platform: Platform, i: Int) {
                    completeListener?.onShareCancel()
                }
            })
        }
    }

    /**
     * 分享微信
     */

    internal fun shareByWeChat(data: ShareData?, completeListener: OnShareListener?) {
        // Same flow as the Moments share but targets the Wechat platform and reports under the key
        // for WeChat.
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        if (!platform.isClientValid) {
            ToastHelper.showShort(R.string.wexin_uninstall)
        } else {
            ToastHelper.showShort("正在打开微信")
            val wechat = ShareSDK.getPlatform(Wechat.NAME)
            if (data?.shareType == ShareData.ShareType.WEB) {
                wechat.share(buildShareWeb(data?.title, data?.cover, data?.content, data?.shareLink))
            } else if (data?.shareType == ShareData.ShareType.IMAGE) {
                wechat.share(buildShareImage(data?.content, data?.imageUrl))
            }

            val platformKey = "微信"
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
                    ToastHelper.showShort(R.string.share_success)
                    completeListener?.onShareComplete(platformKey)
                }

                override fun onError(platform: Platform, i: Int, throwable: Throwable) {
                    ToastHelper.showShort(R.string.share_failed)
                    completeListener?.onShareError()
                }

                override fun onCancel(platform: Platform, i: Int) {
                    completeListener?.onShareCancel()
                }
            })
        }
    }

    /**
     * Empty or null fields are skipped, so their params stay unset rather than empty. The title
     * fills both title and site, and the link fills url, titleUrl and siteUrl. For example, a null
     * link with a non-empty title gives a webpage share that has a title but no URL.
     */
    private fun buildShareWeb(title: String?, img: String?, text: String?, link: String?): Platform.ShareParams {
        val sp = Platform.ShareParams()
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title)
            sp.setSite(title)
        }
        if (!TextUtils.isEmpty(text)) {
            sp.setText(text)
        }
        if (!TextUtils.isEmpty(link)) {
            sp.url = link
            sp.titleUrl = link
            sp.siteUrl = link
        }
        if (!TextUtils.isEmpty(img)) {
            setShareImage(sp, img)
        }
        sp.setShareType(Platform.SHARE_WEBPAGE)
        return sp
    }

    /**
     * Unlike buildShareWeb, the image is passed on even when it is empty or null, which puts that
     * value into imagePath.
     */
    private fun buildShareImage(text: String?, image: String?): Platform.ShareParams {
        val sp = Platform.ShareParams()
        if (!TextUtils.isEmpty(text)) {
            sp.setText(text)
        }
        setShareImage(sp, image)
        sp.setShareType(Platform.SHARE_IMAGE)
        return sp
    }

    private fun setShareImage(sp: Platform.ShareParams?, image: String?) {
        if (sp != null) {
            if (!TextUtils.isEmpty(image) && image!!.startsWith("http")) {
                sp.imageUrl = image
            } else {
                sp.imagePath = image
            }
        }
    }

    /**
     * onShareComplete receives the platform key strings set in the share methods above;
     * onShareError and onShareCancel carry no details.
     */
    interface OnShareListener {
        fun onShareComplete(platform: String)
        fun onShareError()
        fun onShareCancel()
    }

    /**
     * All fields except shareType are read-only properties with fixed initial values, so only
     * shareType can be changed on an instance through the shown code.
     */
    class ShareData {

        enum class ShareType {
            WEB,
            IMAGE
        }

        /**
         * Selects buildShareWeb for WEB or buildShareImage for IMAGE in each platform share; it
         * defaults to WEB.
         */
        var shareType: ShareType = ShareType.WEB

        /**
         * Matched against "review" in handleTitle and against "invite", "review" and "shop" when
         * saving a picture.
         */
        val type: String? = null
        val cover: String? = null
        val title: String? = null
        val content: String? = null
        val shareLink: String? = null
        val imageUrl: String? = null
        /**
         * Read only for "review" content, where it is parsed as Review JSON.
         */
        val extra: String? = null
        /**
         * Only the non-owner review header reads this, and values above zero show the growth-value
         * text.
         */
        val point: Int = 0
        /**
         * Non-null and formatted into the coupon text that shop owners see for review content.
         */
        val coupon: String = ""

    }

}
