/*
 * Sets up the app's SDKs when the process starts. After the base class setup it initializes Mob,
 * then the Qiyu Unicorn customer-service SDK with custom options and a Glide image loader, then
 * Umeng tagged with the build's product flavor, and finally registers push.
 */
package com.quanoza.mini

import com.quanoza.mini.util.other.GlideImageLoader
import com.quanoza.mini.util.other.ProductFlavorUtil
import com.quanoza.mini.util.third.PushUtils
import com.mob.MobSDK
import com.qiyukf.unicorn.api.SavePowerConfig
import com.qiyukf.unicorn.api.UICustomization
import com.qiyukf.unicorn.api.Unicorn
import com.qiyukf.unicorn.api.YSFOptions
import com.umeng.commonsdk.UMConfigure
import com.melvemex.base.BaseApplication

class App : BaseApplication() {
    override fun onCreate() {
        super.onCreate()
        MobSDK.init(this)
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", options(), GlideImageLoader(this))
        // The product flavor is passed as Umeng's channel; the last argument, the push secret, is
        // null.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", ProductFlavorUtil.getFlavor(this), UMConfigure.DEVICE_TYPE_PHONE, null)
        PushUtils.registerPush(this)
    }

    /**
     * The status-bar notification config is left null, and the default power-saving and UI
     * customization objects are used, with only the right-side avatar hidden.
     */
    private fun options(): YSFOptions {
        val options = YSFOptions()
        options.statusBarNotificationConfig = null
        options.savePowerConfig = SavePowerConfig()
        // uiCustomization has to be assigned here before the next line sets hideRightAvatar on it.
        options.uiCustomization = UICustomization()
        options.uiCustomization.hideRightAvatar = true
        return options

    }

    companion object

}
