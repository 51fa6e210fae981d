/*
 * Builds and shows app dialogs: a permission-denied notice with a link to online service, three
 * share posters that draw a QR code of the share link and can save their visible content as an
 * image, and a confirmation for skipping the invite code. Each method inflates a binding layout,
 * wraps it in a Dialog using the same theme, shows it and then wires click listeners. Every share
 * poster has the same save path: request storage permission, continue only when it is granted,
 * capture llContent as a bitmap and hand it to SaveImageUtil, whose callback shows a toast and
 * dismisses. No state is kept between calls, so each call creates a fresh dialog and its own
 * bitmaps.
 */
package com.quanoza.mini.dialog

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.databinding.DataBindingUtil
import android.graphics.BitmapFactory
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ConvertUtils
import com.google.gson.Gson
import com.quanoza.mini.R
import com.quanoza.mini.bean.Review
import com.quanoza.mini.bean.ShopInfo
import com.quanoza.mini.databinding.DialogNotShopOwnerBinding
import com.quanoza.mini.databinding.DialogReviewBinding
import com.quanoza.mini.databinding.DialogShopOwnerBinding
import com.quanoza.mini.databinding.DialogShopOwnerPermissionDeniedBinding
import com.quanoza.mini.databinding.DialogSkipSetInviteCodeBinding
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.third.ThirdPartShareHelper
import com.quanoza.mini.ui.qiyu.OnlineChatActivity
import com.quanoza.mini.util.other.QRCodeUtil
import com.quanoza.mini.util.other.SaveImageUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melvemex.toast.ToastHelper
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

object DialogHelper {

    /**
     * The window keeps the theme's default size and gravity. Tapping the service button opens
     * OnlineChatActivity but leaves this dialog open.
     */
    fun showShopOwnerPermissionDeniedDialog(context: Context) {
        val binding = DataBindingUtil.inflate<DialogShopOwnerPermissionDeniedBinding>(LayoutInflater.from(context), R.layout.dialog_shop_owner_permission_denied, null, false)
        val dialog = Dialog(context, R.style.Theme_Light_Dialog)
        dialog.setContentView(binding.root)

        dialog.show()
        binding.ivClose.setOnClickListener { view -> dialog.dismiss() }
        binding.flOnlineService.setOnClickListener { view -> OnlineChatActivity.startThis(context) }
    }

    fun showShareNotShopOwnerDialog(activity: Activity, data: ThirdPartShareHelper.ShareData?) {
        val binding = DataBindingUtil.inflate<DialogNotShopOwnerBinding>(LayoutInflater.from(activity), R.layout.dialog_not_shop_owner, null, false)
        val dialog = Dialog(activity, R.style.Theme_Light_Dialog)
        dialog.setContentView(binding.root)

        dialog.show()
        // Window attributes are changed after show(). WRAP_CONTENT lets the poster take the size
        // its layout measures to, centred on screen.
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // Both images are decoded again on every call. The logo is passed into QR creation, and
        // the save background fills the first image view.
        val saveBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.bg_save_native)
        val logoBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.icon_logo)
        // The QR side is 120 dp in pixels, so at a density of 3 the code is 360 by 360 px. A null
        // data gives a null link here.
        val qrCodeBitmap = QRCodeUtil.createQRImage(data?.shareLink, ConvertUtils.dp2px(120f), ConvertUtils.dp2px(120f), logoBitmap)
        binding.ivFirst.setImageBitmap(saveBitmap)
        binding.ivSecond.setImageBitmap(qrCodeBitmap)


        binding.ivClose.setOnClickListener { view -> dialog.dismiss() }
        // The permission result is filtered to true, so a denial just ends the chain without any
        // message to the user.
        binding.flSave.setOnClickListener { view ->
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter { it -> it }
                    .subscribe {
                        // Enabling the drawing cache before reading it makes the view render its
                        // current content into a bitmap. That bitmap holds the whole llContent
                        // area, including the image views filled above.
                        binding.llContent.isDrawingCacheEnabled = true
                        val bitmap = binding.llContent.drawingCache

                        // The consumer runs only when saving reports success, and it confirms with
                        // a toast and closes the dialog.
                        SaveImageUtil.saveToLocalAndRefresh(activity, bitmap, Consumer {
                            ToastHelper.showShort(R.string.save_success)
                            dialog.dismiss()
                        })
                    }
        }
    }

    fun showShareShopOwnerDialog(activity: Activity, data: ThirdPartShareHelper.ShareData?) {
        val binding = DataBindingUtil.inflate<DialogShopOwnerBinding>(LayoutInflater.from(activity), R.layout.dialog_shop_owner, null, false)
        val dialog = Dialog(activity, R.style.Theme_Light_Dialog)
        dialog.setContentView(binding.root)

        dialog.show()
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // extra is expected to be ShopInfo JSON. If data or extra is null, Gson returns null and
        // the layout binds a null shop.
        val shopInfo = Gson().fromJson(data?.extra, ShopInfo::class.java)
        binding.data = shopInfo

        // When no user is saved, the nickname is bound as null.
        val user = LoginSaver.getUser()
        binding.nickname = user?.nickname

        // This forces the bindings to apply now rather than on the next frame, so the views are
        // filled before anything captures them.
        binding.executePendingBindings()

        val logoBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.icon_logo)
        val qrCodeBitmap = QRCodeUtil.createQRImage(data?.shareLink, ConvertUtils.dp2px(120f), ConvertUtils.dp2px(120f), logoBitmap)
        binding.ivQRCode.setImageBitmap(qrCodeBitmap)

        binding.ivClose.setOnClickListener { view -> dialog.dismiss() }
        binding.flSave.setOnClickListener { view ->
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter { it -> it }
                    .subscribe {
                        binding.llContent.isDrawingCacheEnabled = true
                        val bitmap = binding.llContent.drawingCache

                        SaveImageUtil.saveToLocalAndRefresh(activity, bitmap, Consumer {
                            ToastHelper.showShort(R.string.save_success)
                            dialog.dismiss()
                        })
                    }
        }
    }

    /**
     * This follows the shop-owner poster step for step, except that extra is parsed as a Review.
     */
    fun showShareReviewDialog(activity: Activity, data: ThirdPartShareHelper.ShareData?) {
        val binding = DataBindingUtil.inflate<DialogReviewBinding>(LayoutInflater.from(activity), R.layout.dialog_review, null, false)
        val dialog = Dialog(activity, R.style.Theme_Light_Dialog)
        dialog.setContentView(binding.root)

        dialog.show()
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = lp

        // A missing extra yields a null review bound to the layout, just as a missing shop does
        // above.
        val review = Gson().fromJson(data?.extra, Review::class.java)
        binding.data = review

        val user = LoginSaver.getUser()
        binding.nickname = user?.nickname

        binding.executePendingBindings()

        val logoBitmap = BitmapFactory.decodeResource(activity.resources, R.drawable.icon_logo)
        val qrCodeBitmap = QRCodeUtil.createQRImage(data?.shareLink, ConvertUtils.dp2px(120f), ConvertUtils.dp2px(120f), logoBitmap)
        binding.ivQRCode.setImageBitmap(qrCodeBitmap)

        binding.ivClose.setOnClickListener { view -> dialog.dismiss() }
        binding.flSave.setOnClickListener { view ->
            RxPermissions(activity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .filter { it -> it }
                    .subscribe {
                        // This captures llContent after its bindings were applied, so the saved
                        // image shows the review text and nickname.
                        binding.llContent.isDrawingCacheEnabled = true
                        val bitmap = binding.llContent.drawingCache

                        SaveImageUtil.saveToLocalAndRefresh(activity, bitmap, Consumer {
                            ToastHelper.showShort(R.string.save_success)
                            dialog.dismiss()
                        })
                    }
        }
    }

    /**
     * action is the caller's work for a confirmed skip. The two other buttons only close the
     * dialog.
     */
    fun showSkipSetInviteCodeDialog(context: Context, action: Action) {
        // This uses the generated binding's own inflate instead of DataBindingUtil, and the result
        // is the same binding type.
        val binding = DialogSkipSetInviteCodeBinding.inflate(LayoutInflater.from(context), null, false)
        val dialog = Dialog(context, R.style.Theme_Light_Dialog)
        dialog.setContentView(binding.root)

        dialog.show()
        val window = dialog.window!!
        window.setGravity(Gravity.CENTER)
        val lp = window.attributes
        // Unlike the posters, this window has a fixed 343 by 224 dp size, converted to pixels for
        // the current density.
        lp.width = ConvertUtils.dp2px(343f)
        lp.height = ConvertUtils.dp2px(224f)
        window.attributes = lp

        binding.ivClose.setOnClickListener { view -> dialog.dismiss() }
        binding.tvCancel.setOnClickListener { view -> dialog.dismiss() }
        // Skip runs the action without dismissing, so the dialog stays up unless the action itself
        // leaves the screen.
        binding.tvSkip.setOnClickListener { view -> action.run() }
    }

}
