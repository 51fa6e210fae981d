/*
 * Shows a page with a QR code image and text, and saves that image to the device's picture
 * storage. startThis packs a PageInfo into the launch intent, getIntentData reads it back into
 * pageInfo, and initView then picks one of two paths. When the data comes from JS, the views and
 * the view model's img are filled from PageInfo; otherwise the view model loads the info and fixed
 * text is shown. onClick asks for storage permission and saves whatever URL is in the view model's
 * img at that moment.
 */
package com.quanoza.mini.ui.login

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ConvertUtils
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.databinding.ActivitySaveQrcodeBinding
import com.quanoza.mini.ui.login.viewmodel.SaveQRCodeViewModel
import com.quanoza.mini.util.other.SaveImageUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.melvemex.http.SchedulerTransformer
import com.melvemex.toast.ToastHelper
import com.melvemex.util.SpanBuilder
import java.io.Serializable

class SaveQRCodeActivity : AppBaseActivity<ActivitySaveQrcodeBinding, SaveQRCodeViewModel>(R.layout.activity_save_qrcode) {

    /**
     * Stays null when the intent has no "DATA" extra. getIntentData must set it before initView
     * runs, because initView reads it.
     */
    private var pageInfo: PageInfo? = null

    override fun getStatusBarView(): View? {
        return mBinding.toolbarLayout?.toolbar
    }

    override fun createViewModel(): SaveQRCodeViewModel {
        return SaveQRCodeViewModel()
    }

    override fun bindDataBindingAndViewModel() {
        mBinding.activity = this@SaveQRCodeActivity
        mBinding.viewModel = mViewModel
    }

    override fun getIntentData() {
        super.getIntentData()
        pageInfo = intent.getSerializableExtra("DATA") as PageInfo?
    }

    override fun initView() {
        setupToolbar(mBinding.toolbarLayout?.toolbar)
        // A null pageInfo or a null pageTitle gives an empty title.
        setActionbarTitle(pageInfo?.pageTitle?:"")
        // Page data passed in from JS is shown as is; otherwise it is loaded
        if (pageInfo != null && pageInfo!!.isJs) {
            initInfo()
        } else {
            mViewModel.getInfo()
            // On this path the title, prompt and weChat fields of PageInfo are ignored, even when
            // pageInfo is not null.
            initOtherInfo()
        }
    }

    private fun initInfo() {
        mBinding.tvTitle.text = pageInfo?.title
        // Storing the URL in the view model's img means onClick later saves this same image.
        mViewModel.img.set(pageInfo?.img)
        mBinding.tvAccount.text = pageInfo?.weChat
        // initInfo is only reached with a non-null pageInfo, and isPromptVisible defaults to true,
        // so the prompt shows unless a caller turns it off.
        if (pageInfo != null && pageInfo!!.isPromptVisible) {
            mBinding.tvInfo.visibility = View.VISIBLE
        } else {
            mBinding.tvInfo.visibility = View.GONE
        }
        mBinding.tvInfo.text = pageInfo?.prompt
    }

    private fun initOtherInfo() {
        // Builds the title from an icon, a 9 dp gap converted to pixels, and then the text.
        val title = SpanBuilder(this)
                .appendImage(R.drawable.icon_call)
                .appendSpace(ConvertUtils.dp2px(9f))
                .append("联系火球小店团长")
                .create()
        mBinding.tvTitle.text = title
        mBinding.tvInfo.text = "请咨询您身边已经开店的好友获取邀请码\n 无好友开店可联系小店团长"
    }

    fun onClick(view: View) {
        // filter { it } drops a denied permission, so a refusal ends the click with no toast.
        RxPermissions(this).request(WRITE_EXTERNAL_STORAGE).filter { it }.subscribe {
            val url = mViewModel.img.get()
            // A null or empty URL, for example before the view model has set img, shows the
            // failure toast.
            if (TextUtils.isEmpty(url)) {
                ToastHelper.showShort(R.string.save_failed)
                return@subscribe
            }
            val list = ArrayList<String>()
            list.add(url!!)
            SaveImageUtil.saveImages(this, list)
                    .compose(SchedulerTransformer())
                    .subscribe({
                        // saveImages passes its result on to refreshMedia. Any error in the chain
                        // goes to the second lambda, which shows the failure toast.
                        SaveImageUtil.refreshMedia(this, it)
                        ToastHelper.showShort(R.string.save_success)
                    }, { ToastHelper.showShort(R.string.save_failed) })
        }
    }

    companion object {
        fun startThis(context: Context, pageInfo: PageInfo) {
            val intent = Intent(context, SaveQRCodeActivity::class.java)
            intent.putExtra("DATA", pageInfo)
            context.startActivity(intent)

        }

    }

    /**
     * PageInfo is Serializable so it can travel as an intent extra. isJs defaults to false, which
     * sends initView down the loading path.
     */
    class PageInfo : Serializable {
        var img: String? = null
        var title: String? = null
        var isPromptVisible = true
        var prompt: String? = null
        var weChat: String? = null
        var isJs = false
        var pageTitle:String?=""
    }
}
