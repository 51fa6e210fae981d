/*
 * Collects a phone number for login, prefills it from the SIM when allowed, and moves on to the
 * code-verification screen. startThis packs a "FROM" tag and an optional ThirdLoginBody into the
 * intent, getIntentData reads them back, and both are forwarded unchanged to VerifyCodeActivity.
 * When canOpenDebugActivity holds outside the production environment, the next button skips
 * sendCode and advances at once. Otherwise the screen advances only after sendCode reports true.
 */
package com.quanoza.mini.ui.login

import android.Manifest.permission.READ_PHONE_STATE
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.databinding.ActivityVerifyPhoneBinding
import com.quanoza.mini.sp.HttpSaver
import com.quanoza.mini.ui.debug.DebugActivity
import com.quanoza.mini.ui.login.viewmodel.VerifyPhoneViewModel
import com.quanoza.mini.widget.button.CircleNextButton
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer

// 手机号验证界面
class VerifyPhoneActivity : AppBaseActivity<ActivityVerifyPhoneBinding, VerifyPhoneViewModel>(R.layout.activity_verify_phone) {

    private var from: String? = null
    private var body: ThirdLoginBody? = null

    override fun getStatusBarView(): View? {
        return mBinding.toolbarLayout?.toolbar
    }

    override fun createViewModel(): VerifyPhoneViewModel {
        return VerifyPhoneViewModel()
    }

    override fun initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.3f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mImmersionBar.init()
    }

    override fun getIntentData() {
        super.getIntentData()
        from = intent.getStringExtra("FROM")
        // A missing extra casts to null, and body stays optional all the way to
        // VerifyCodeActivity.
        body = intent.getSerializableExtra("DATA") as ThirdLoginBody?
    }

    override fun bindDataBindingAndViewModel() {
        mBinding.activity = this
        mBinding.viewModel = mViewModel
    }

    override fun initView() {
        initToolbar()
        // The button starts disabled, and enabling it is left to the PhoneTextWatcher attached to
        // etPhone.
        mBinding.btnNext.isEnabled = false
        mBinding.etPhone.addTextChangedListener(CircleNextButton.PhoneTextWatcher(mBinding.btnNext))
        getDevicePhoneNumber()
    }

    @SuppressLint("MissingPermission")
    private fun getDevicePhoneNumber() {
        // filter drops a denied result, so the prefill runs only after READ_PHONE_STATE is granted
        // and a denial leaves phoneNumber untouched.
        RxPermissions(this)
                .request(READ_PHONE_STATE)
                .filter { it }
                .subscribe {
                    val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
                    // line1Number can be null, and orEmpty turns that into "" so the checks below
                    // need no null handling.
                    var phoneNumber = tm.line1Number.orEmpty()
                    // 只保留 +86 开头的号码，并去掉区号
                    if (!TextUtils.isEmpty(phoneNumber)) {
                        // Example: "+8613800000000" becomes "13800000000", while "13800000000"
                        // without the prefix becomes "".
                        phoneNumber = if (phoneNumber.startsWith("+86")) {
                            phoneNumber.replace("+86", "")
                        } else {
                            ""
                        }
                    }
                    // The result is written even when empty, so a number without the +86 prefix
                    // sets phoneNumber to "".
                    mViewModel.phoneNumber.set(phoneNumber)
                }
    }

    private fun initToolbar() {
        setupToolbar(mBinding.toolbarLayout?.toolbar)
        // An empty title leaves the toolbar without title text.
        setActionbarTitle("")
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.btnNext -> {
                if (DebugActivity.canOpenDebugActivity(this) && !HttpSaver.isProductEnv()) {
                    val phone = mBinding.etPhone.text.toString()
                    // from!! throws if "FROM" was never supplied, which startThis rules out
                    // because its from parameter is non-null.
                    VerifyCodeActivity.startThis(this, from!!, phone, body)
                } else {
                    mViewModel.sendCode(Consumer {
                        if (it) {
                            // The phone text is read when the callback fires, so edits made while
                            // the request runs are what gets forwarded.
                            val phone = mBinding.etPhone.text.toString()
                            VerifyCodeActivity.startThis(this, from!!, phone, body)
                        }
                    })
                }
            }
        }
    }

    companion object {
        fun startThis(context: Context, from: String, body: ThirdLoginBody? = null) {
            val intent = Intent(context, VerifyPhoneActivity::class.java)
            intent.putExtra("FROM", from)
            intent.putExtra("DATA", body)
            context.startActivity(intent)
        }
    }
}
