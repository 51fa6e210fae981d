/*
 * Hosts the main screen as a ViewPager of WebBrowseFragment pages, one per entry in
 * UrlConstant.mainTabUrlList, switched by a bottom MenuBar whose callbacks land in onMenuSelected.
 * fragmentList is shared by the pager adapter, tab selection and result forwarding, so rebuilding
 * it must be followed by notifying the adapter. RxBus events drive the rest: an expired login
 * clears stored data and goes to the first page. A shop-owner change relabels the second tab and
 * rebuilds every page, and a tab event clicks the matching menu item.
 */
package com.quanoza.mini.ui.main

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.view.View
import com.quanoza.mini.R
import com.quanoza.mini.base.AppBaseActivity
import com.quanoza.mini.bus.SelectTabEvent
import com.quanoza.mini.bus.ShopOwnerUIEvent
import com.quanoza.mini.constant.UrlConstant
import com.quanoza.mini.databinding.ActivityMainBinding
import com.quanoza.mini.sp.LoginSaver
import com.quanoza.mini.ui.main.viewmodel.MainViewModel
import com.quanoza.mini.ui.web.WebBrowseFragment
import com.quanoza.mini.util.navigation.Navigator
import com.melvemex.base.BaseApplication
import com.melvemex.rxbus.LoginExpireEvent
import com.melvemex.rxbus.RxBus
import com.melvemex.widget.MenuBar
import io.reactivex.functions.Consumer

class MainActivity : AppBaseActivity<ActivityMainBinding, MainViewModel>(R.layout.activity_main, true),
    MenuBar.OnMenuSelectedListener {
    /**
     * Starts at -1 so the first selection, even of position 0, always switches the page.
     */
    private var mCurrentPosition = -1
    var menuBar: MenuBar? = null
        private set
    val fragmentList: ArrayList<Fragment> = ArrayList()

    private val adapter = PagerAdapter()

    override fun createViewModel(): MainViewModel? {
        return MainViewModel()
    }

    override fun getStatusBarView(): View? {
        return null
    }

    override fun bindDataBindingAndViewModel() {
        mBinding.viewModel = mViewModel
        mBinding.activity = this
    }

    override fun initView() {
        initViewPager()
        initMenuBar()
    }

    /**
     * 初始化ViewPager
     */
    private fun initViewPager() {
        fillFragmentList()
        mBinding.viewPager.setNoScroll(true)
        // Keeping as many offscreen pages as there are tabs keeps every web page alive, so this
        // must follow fillFragmentList.
        mBinding.viewPager.offscreenPageLimit = fragmentList.size
        mBinding.viewPager.adapter = adapter
    }

    /**
     * 生成Fragment列表
     */
    private fun fillFragmentList() {
        fragmentList.clear()
        for (i in UrlConstant.mainTabUrlList.indices) {
            fragmentList.add(WebBrowseFragment.newInstance(UrlConstant.getTabUrl(i)))
        }
    }

    /**
     * 初始化底部菜单栏
     */
    private fun initMenuBar() {
        menuBar = MenuBar(this, this)
        refreshStoreTabText()
    }

    /**
     * 刷新店铺tab文字
     */
    private fun refreshStoreTabText() {
        // Comparing with true means any other result, null included, shows the non-owner label.
        if (LoginSaver.isShopOwner() == true) {
            menuBar?.tv_menu2?.text = "店铺"
        } else {
            menuBar?.tv_menu2?.text = "权益升级"
        }
    }

    override fun onMenuSelected(position: Int): Boolean {
        // Re-selecting the current tab returns false and leaves the page as it is.
        if (mCurrentPosition == position) {
            return false
        }
        // The cast below holds because fillFragmentList only adds WebBrowseFragment instances.
        mBinding.viewPager.setCurrentItem(position, false)
        mCurrentPosition = position
        (fragmentList[position] as WebBrowseFragment).onMenuSelected()
        return true
    }

    override fun initRxBus() {
        super.initRxBus()
        //处理Token过期
        val loginExpireDisposable = RxBus.getInstance().subscribe(LoginExpireEvent::class.java, Consumer {
            LoginSaver.clearLoginData()
            Navigator.goToFirstPage(this@MainActivity)
        })
        mCompositeDisposable.add(loginExpireDisposable)
        //处理店主身份变化
        val shopOwnerDisposable = RxBus.getInstance().subscribe(ShopOwnerUIEvent::class.java, Consumer {
            // Other activities are closed before the rebuild, so the refreshed tab text and pages
            // are what the user sees.
            finishAllExcept(MainActivity::class.java)
            refreshStoreTabText()
            refreshAllFragments()
        })
        mCompositeDisposable.add(shopOwnerDisposable)
        //选择Tab Event
        val selectTabDisposable = RxBus.getInstance().subscribe(SelectTabEvent::class.java, Consumer {
            when (it.position) {
                // Clicking the menu views sends the change through the MenuBar as a tap would;
                // positions outside 0 to 3 are ignored.
                0 -> menuBar?.ll_menu1?.performClick()
                1 -> menuBar?.ll_menu2?.performClick()
                2 -> menuBar?.ll_menu3?.performClick()
                3 -> menuBar?.ll_menu4?.performClick()
            }
        })
        mCompositeDisposable.add(selectTabDisposable)
    }

    /**
     * 刷新所有Fragment
     */
    private fun refreshAllFragments() {
        if (fragmentList.isNotEmpty()) {
            // FragmentPagerAdapter reattaches fragments it finds under its position tags instead
            // of calling getItem, so the old pages are removed first. commitAllowingStateLoss
            // avoids an exception if state was already saved, and executePendingTransactions
            // finishes the removal before the list is refilled.
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            for (f in fragmentList) {
                fragmentTransaction.remove(f)
            }
            fragmentTransaction.commitAllowingStateLoss()
            supportFragmentManager.executePendingTransactions()
        }
        fillFragmentList()
        // Because getItemPosition returns POSITION_NONE, this makes the pager drop and re-create
        // every page from the new list.
        adapter.notifyDataSetChanged()
    }

    /**
     * 将Activity返回结果回调给Fragment
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every page receives every result, whatever its requestCode.
        for (item in fragmentList) {
            item.onActivityResult(requestCode, resultCode, data)
        }
    }

    inner class PagerAdapter : FragmentPagerAdapter(supportFragmentManager) {
        override fun getItem(position: Int): Fragment {
            return fragmentList[position]
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        override fun getItemPosition(obj: Any): Int {
            return POSITION_NONE
        }
    }

    companion object {
        fun startThis(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            // NEW_TASK lets a non-activity Context start this screen; afterwards the activity
            // manager pops every other activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            BaseApplication.getInstance().activityManager.popAllActivityExcept(MainActivity::class.java)
        }
    }
}
