/*
 * Login screen with phone and WeChat sign-in. WeChat goes through ThirdPartHelper.authorize. On
 * completion, the platform's stored profile is copied into a ThirdLoginBody and sent through the
 * view model. When the view model reports false, the user goes on to VerifyPhoneActivity with that
 * body. If a session already exists when the view is built, LoginHelper takes over the flow.
 * DebugActivity is planted in onStart and unplanted in onStop, so it is attached only while the
 * screen is visible.
 */
package com.quanoza.mini.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.PlatformDb
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.bean.ThirdLoginBody
import com.quanoza.mini.databinding.ActivityLoginBinding
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.third.ThirdPartHelper
import com.quanoza.mini.ui.debug.DebugActivity
import com.quanoza.mini.ui.login.viewmodel.LoginViewModel
import com.quanoza.mini.util.other.LoginHelper
import com.melvemex.toast.ToastHelper
import io.reactivex.functions.Consumer

class LoginActivity : AppBaseActivity<ActivityLoginBinding, LoginViewModel>(
    R.layout.activity_login, true) {

    companion object {
        fun startThis(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    override fun getStatusBarView(): View? {
        return null
    }

    override fun createViewModel(): LoginViewModel {
        return LoginViewModel()
    }

    override fun onStart() {
        super.onStart()
        DebugActivity.plant(this)
    }

    override fun onStop() {
        super.onStop()
        DebugActivity.unplant(this)
    }

    override fun bindDataBindingAndViewModel() {
        mBinding.activity = this
        mBinding.viewModel = mViewModel
    }

    override fun initView() {
        // isLogin needs both the stored flag and a stored user before the screen hands off.
        if (LoginSaver.isLogin()) {
            LoginHelper().judgeFlow()
        }
    }

    fun onClick(view : View){
        when(view.id){
            R.id.flPhone ->  VerifyPhoneActivity.startThis(this, "LOGIN_PHONE")
            R.id.flWechat ->  authorizeWechat()
        }
    }

    private fun authorizeWechat(){
        val platform = ShareSDK.getPlatform(Wechat.NAME)
        // The result is ignored here, because a missing client already shows a toast inside
        // authorize.
        ThirdPartHelper.authorize(platform, object :
            PlatformActionListener {
            override fun onComplete(platform: Platform?, i: Int, hashMap: HashMap<String, Any>?) {
                // A null platform gives a null db, and then every ThirdLoginBody field stays null.
                loginWithWeChat(platform?.db)
            }

            override fun onCancel(platform: Platform?, i: Int) {
                // Cancel and error both close the loading dialog, so the screen is not left
                // blocked.
                dismissLoadingDialog()
            }

            override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                ToastHelper.showShort(getString(R.string.error))
                dismissLoadingDialog()
            }

        })
    }

    private fun loginWithWeChat(db: PlatformDb?){
        val thirdLogin = ThirdLoginBody()
        thirdLogin.openId = db?.userId
        // The union id is read from the platform db by the "unionid" key, since PlatformDb has no
        // getter for it.
        thirdLogin.unionId = db?.get("unionid")
        thirdLogin.avatar = db?.userIcon
        thirdLogin.name = db?.userName

        mViewModel.wechatLogin(thirdLogin, Consumer {
            // Only false leads to phone verification, carrying the same body; on true nothing more
            // happens here.
            if (!it){
                VerifyPhoneActivity.startThis(this, "LOGIN_WECHAT", thirdLogin)
            }
        })
    }
}
