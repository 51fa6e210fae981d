/*
 * Handles the SMS-code step of phone or WeChat login. It gets the phone number, a "from" tag and
 * an optional third-party login body from the intent. When the screen opens, the next button is
 * disabled, a watcher is put on the code field, and a countdown starts. When the countdown
 * callback fires or a send fails, showSendError stops the countdown and shows an underlined resend
 * label. Tapping that label resends the code, and the next button calls the login method chosen by
 * "from".
 */
package com.quanoza.mini.ui.login

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.databinding.ActivityVerifyCodeBinding
import com.quanoza.mini.ui.login.viewmodel.VerifyCodeViewModel
import com.quanoza.mini.widget.button.CircleNextButton
import io.reactivex.functions.Consumer

class VerifyCodeActivity : AppBaseActivity<ActivityVerifyCodeBinding, VerifyCodeViewModel>(R.layout.activity_verify_code) {

    private var phone: String? = null
    private var from: String? = null
    private var body: ThirdLoginBody? = null
    /**
     * The click handler compares the label's text with this value as strings, so a tap only
     * resends while the label shows it and not during a countdown.
     */
    private val reSend = Html.fromHtml("<u>重新发送</u>")

    /**
     * Only a false result reacts here, by showing the resend label. A true result does nothing in
     * this activity.
     */
    private var consumer: Consumer<Boolean> = Consumer{
        if (!it)showSendError()
    }

    override fun getStatusBarView(): View? {
        return mBinding.toolbarLayout?.toolbar
    }

    override fun createViewModel(): VerifyCodeViewModel {
        return VerifyCodeViewModel()
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.3f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mImmersionBar.init()
    }

    override fun bindDataBindingAndViewModel() {
        mBinding.activity = this@VerifyCodeActivity
        mBinding.viewModel = mViewModel
    }

    override fun getIntentData() {
        super.getIntentData()
        // A missing phone extra becomes an empty string, not null.
        phone = intent.getStringExtra("PHONE") ?: ""
        from = intent.getStringExtra("FROM")
        body = intent.getSerializableExtra("DATA") as ThirdLoginBody?
    }

    override fun initView() {
        initToolbar()
        mBinding.btnNext.isEnabled = false
        mBinding.etCode.addTextChangedListener(CircleNextButton.CodeTextWatcher(mBinding.btnNext))
        startCountDown()
    }

    fun getPhone():String?{
       return phone
    }

    private fun startCountDown() {
        mViewModel.countDown{
            showSendError()
        }
    }

    private fun showSendError() {
        mViewModel.cancelCountDown()
        // The pending bindings are applied first, inside the posted block, so a queued binding
        // update to this view cannot replace the resend label afterwards.
        mBinding.tvCountTime.post { mBinding.executePendingBindings(); mBinding.tvCountTime.text = reSend }
    }

    private fun initToolbar() {
        setupToolbar(mBinding.toolbarLayout?.toolbar)
        setActionbarTitle("")
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.tvCountTime -> if (mBinding.tvCountTime.text.toString() == reSend.toString()) {
                // If the resend succeeds, the countdown restarts. If it fails, the resend label
                // stays available.
                mViewModel.resend(phone, Consumer<Boolean>{
                    if (it) startCountDown() else showSendError()
                })
            }
            R.id.btnNext -> {
                // When from is null or any other value, tapping next does nothing.
                if ("LOGIN_PHONE".equals(from)) {
                    mViewModel.loginWithPhone(phone, consumer)
                }
                if ("LOGIN_WECHAT".equals(from)) {
                    mViewModel.loginWithWechat(phone, body, consumer)
                }
            }
        }
    }

    companion object {
        fun startThis(context: Context, from: String?, phone: String, thirdLoginBody: ThirdLoginBody?) {
            val intent = Intent(context, VerifyCodeActivity::class.java)
            intent.putExtra("FROM", from)
            intent.putExtra("PHONE", phone)
            // A null body is stored as null and read back as null.
            intent.putExtra("DATA", thirdLoginBody)
            context.startActivity(intent)
        }
    }

}
