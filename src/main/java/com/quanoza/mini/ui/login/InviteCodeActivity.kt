/*
 * Screen where the user enters an invite code or skips it. Both paths end by opening MainActivity.
 * The view model loads coupons at start and does the set or skip work, running the Action it is
 * given when done. The layout calls onClick through the binding's activity variable, so
 * bindDataBindingAndViewModel must set that variable before any click arrives.
 */
package com.quanoza.mini.ui.login

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.WindowManager
import com.gyf.barlibrary.ImmersionBar
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.databinding.ActivityInviteCodeBinding
import com.quanoza.mini.dialog.DialogHelper
import com.quanoza.mini.ui.login.viewmodel.InviteCodeViewModel
import com.quanoza.mini.ui.main.MainActivity
import com.quanoza.mini.widget.button.CircleNextButton
import com.melvemex.base.BaseApplication
import io.reactivex.functions.Action

class InviteCodeActivity : AppBaseActivity<ActivityInviteCodeBinding, InviteCodeViewModel>(
    R.layout.activity_invite_code) {
    companion object {
        fun startThis(context: Context) {
            // FLAG_ACTIVITY_NEW_TASK lets callers start it from a context that is not an activity.
            val starter = Intent(context, InviteCodeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
            // Called after startActivity, with MainActivity as the one class the activity manager
            // keeps.
            BaseApplication.getInstance().activityManager.popAllActivityExcept(MainActivity::class.java)
        }
    }

    override fun getStatusBarView(): View? {
        return mBinding.flTitle
    }

    override fun createViewModel(): InviteCodeViewModel {
        return InviteCodeViewModel()
    }

    override fun initImmersionBar(){
        // Dark status-bar icons, and keyboard handling set to SOFT_INPUT_STATE_VISIBLE so the
        // keyboard shows for the code field.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.3f)
                .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        mImmersionBar.init()
    }

    override fun bindDataBindingAndViewModel() {
        mBinding.viewModel = mViewModel
        mBinding.activity =this
    }

    override fun initView() {
        mViewModel.loadCoupon()
        // Starts disabled; the watcher on etCode is given the button so it can turn it on as the
        // code is typed.
        mBinding.btnNext.isEnabled = false
        mBinding.etCode.addTextChangedListener(CircleNextButton.CodeTextWatcher(mBinding.btnNext))
    }

    fun onClick(view : View){
        when(view.id){
            R.id.btnNext ->  mViewModel.setInviteCode(Action { MainActivity.startThis(this) })
            R.id.tvInviteCode ->  SaveQRCodeActivity.startThis(this, SaveQRCodeActivity.PageInfo())
            // Skipping first asks for confirmation in a dialog. Only on confirm does skipFanUser
            // run, and it then opens MainActivity.
            R.id.tvSkip->  DialogHelper.showSkipSetInviteCodeDialog(this, Action {
                mViewModel.skipFanUser(Action { MainActivity.startThis(this) })
            })
            else ->{
            }
        }

    }
}
