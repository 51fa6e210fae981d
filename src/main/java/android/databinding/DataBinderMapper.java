/*
 * Looks up generated data-binding classes for this app's layouts. getLayoutId turns the tag on a
 * tagged layout root, such as "layout/activity_debug_0", into its R.layout id. getDataBinder then
 * switches on that id and calls the matching class's static bind(view, component), which checks
 * the same tag again. convertBrIdToString maps a numeric binding-variable id back to its name
 * through the InnerBrLookup array. The lookups share no mutable state, so one instance can serve
 * any number of calls.
 */
package android.databinding;

import android.view.View;

import com.quanoza.mini.R;
import com.quanoza.mini.databinding.ActivityBaseWebviewBinding;
import com.quanoza.mini.databinding.ActivityDebugBinding;
import com.quanoza.mini.databinding.ActivityInviteCodeBinding;
import com.quanoza.mini.databinding.ActivityLoginBinding;
import com.quanoza.mini.databinding.ActivityMainBinding;
import com.quanoza.mini.databinding.ActivitySaveQrcodeBinding;
import com.quanoza.mini.databinding.ActivityVerifyCodeBinding;
import com.quanoza.mini.databinding.ActivityVerifyPhoneBinding;
import com.quanoza.mini.databinding.DialogCommonShareBinding;
import com.quanoza.mini.databinding.DialogNotShopOwnerBinding;
import com.quanoza.mini.databinding.DialogReviewBinding;
import com.quanoza.mini.databinding.DialogSaveImgSuccessAndShareWechatBinding;
import com.quanoza.mini.databinding.DialogShopOwnerBinding;
import com.quanoza.mini.databinding.DialogShopOwnerPermissionDeniedBinding;
import com.quanoza.mini.databinding.DialogSkipSetInviteCodeBinding;
import com.quanoza.mini.databinding.LayoutAlertErrorPromptBinding;
import com.quanoza.mini.databinding.LayoutAlertPromptBinding;
import com.quanoza.mini.databinding.LayoutAlertSuccessPromptBinding;
import com.quanoza.mini.databinding.LayoutAlertWarningPromptBinding;
import com.quanoza.mini.databinding.LayoutBaseAgentWebBinding;
import com.quanoza.mini.databinding.LayoutShadowToolbarBinding;
import com.quanoza.mini.databinding.LayoutToolbarBinding;
import com.melvemex.databinding.DialogLoadingBinding;

class DataBinderMapper {
    static final int TARGET_MIN_SDK = 17;

    public DataBinderMapper() {
    }

    /**
     * Picks the binding class for a single-root layout by its R.layout id and builds it over the
     * given view. Each case passes the view straight to that class's bind, which throws a
     * RuntimeException if the view's tag does not match the layout, so a right id paired with a
     * wrongly tagged view fails there rather than here.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
            case R.layout.activity_base_webview:
                return ActivityBaseWebviewBinding.bind(view, bindingComponent);
            case R.layout.activity_debug:
                return ActivityDebugBinding.bind(view, bindingComponent);
            case R.layout.activity_invite_code:
                return ActivityInviteCodeBinding.bind(view, bindingComponent);
            case R.layout.activity_login:
                return ActivityLoginBinding.bind(view, bindingComponent);
            case R.layout.activity_main:
                return ActivityMainBinding.bind(view, bindingComponent);
            case R.layout.activity_save_qrcode:
                return ActivitySaveQrcodeBinding.bind(view, bindingComponent);
            case R.layout.activity_verify_code:
                return ActivityVerifyCodeBinding.bind(view, bindingComponent);
            case R.layout.activity_verify_phone:
                return ActivityVerifyPhoneBinding.bind(view, bindingComponent);
            case R.layout.dialog_common_share:
                return DialogCommonShareBinding.bind(view, bindingComponent);
            // This is the only case bound by a class from com.melvemex instead of this app's own
            // binding package.
            case R.layout.dialog_loading:
                return DialogLoadingBinding.bind(view, bindingComponent);
            case R.layout.dialog_not_shop_owner:
                return DialogNotShopOwnerBinding.bind(view, bindingComponent);
            case R.layout.dialog_review:
                return DialogReviewBinding.bind(view, bindingComponent);
            case R.layout.dialog_save_img_success_and_share_wechat:
                return DialogSaveImgSuccessAndShareWechatBinding.bind(view, bindingComponent);
            case R.layout.dialog_shop_owner:
                return DialogShopOwnerBinding.bind(view, bindingComponent);
            case R.layout.dialog_shop_owner_permission_denied:
                return DialogShopOwnerPermissionDeniedBinding.bind(view, bindingComponent);
            case R.layout.dialog_skip_set_invite_code:
                return DialogSkipSetInviteCodeBinding.bind(view, bindingComponent);
            case R.layout.layout_alert_error_prompt:
                return LayoutAlertErrorPromptBinding.bind(view, bindingComponent);
            case R.layout.layout_alert_prompt:
                return LayoutAlertPromptBinding.bind(view, bindingComponent);
            case R.layout.layout_alert_success_prompt:
                return LayoutAlertSuccessPromptBinding.bind(view, bindingComponent);
            case R.layout.layout_alert_warning_prompt:
                return LayoutAlertWarningPromptBinding.bind(view, bindingComponent);
            case R.layout.layout_base_agent_web:
                return LayoutBaseAgentWebBinding.bind(view, bindingComponent);
            case R.layout.layout_shadow_toolbar:
                return LayoutShadowToolbarBinding.bind(view, bindingComponent);
            case R.layout.layout_toolbar:
                return LayoutToolbarBinding.bind(view, bindingComponent);
            // Any id outside the 23 listed layouts gives null, which tells the caller the layout
            // has no generated binding.
            default:
                return null;
        }
    }

    /**
     * Overload for bindings spread over several root views; it returns null for every input, so
     * this mapper gives no multi-root binding for any layout.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] view, int layoutId) {
        return null;
    }

    /**
     * Converts a root view tag to its layout id. Tags take the form "layout/<layout name>_0", so
     * "layout/dialog_review_0" returns R.layout.dialog_review. The string switch compares with
     * equals, so a tag that differs only in case or suffix falls through to 0.
     */
    int getLayoutId(String tag) {
        // A null tag means the view has no layout tag. Returning before the switch matters because
        // switching on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        switch(tag) {
            case "layout/activity_base_webview_0":
                return R.layout.activity_base_webview;
            case "layout/activity_debug_0":
                return R.layout.activity_debug;
            case "layout/activity_invite_code_0":
                return R.layout.activity_invite_code;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_save_qrcode_0":
                return R.layout.activity_save_qrcode;
            case "layout/activity_verify_code_0":
                return R.layout.activity_verify_code;
            case "layout/activity_verify_phone_0":
                return R.layout.activity_verify_phone;
            case "layout/dialog_common_share_0":
                return R.layout.dialog_common_share;
            case "layout/dialog_loading_0":
                return R.layout.dialog_loading;
            case "layout/dialog_not_shop_owner_0":
                return R.layout.dialog_not_shop_owner;
            case "layout/dialog_review_0":
                return R.layout.dialog_review;
            case "layout/dialog_save_img_success_and_share_wechat_0":
                return R.layout.dialog_save_img_success_and_share_wechat;
            case "layout/dialog_shop_owner_0":
                return R.layout.dialog_shop_owner;
            case "layout/dialog_shop_owner_permission_denied_0":
                return R.layout.dialog_shop_owner_permission_denied;
            case "layout/dialog_skip_set_invite_code_0":
                return R.layout.dialog_skip_set_invite_code;
            case "layout/layout_alert_error_prompt_0":
                return R.layout.layout_alert_error_prompt;
            case "layout/layout_alert_prompt_0":
                return R.layout.layout_alert_prompt;
            case "layout/layout_alert_success_prompt_0":
                return R.layout.layout_alert_success_prompt;
            case "layout/layout_alert_warning_prompt_0":
                return R.layout.layout_alert_warning_prompt;
            case "layout/layout_base_agent_web_0":
                return R.layout.layout_base_agent_web;
            case "layout/layout_shadow_toolbar_0":
                return R.layout.layout_shadow_toolbar;
            case "layout/layout_toolbar_0":
                return R.layout.layout_toolbar;
        }
        // 0 is the not-found result for unknown tags. Android never gives 0 as a resource id, so
        // it cannot collide with a real layout.
        return 0;
    }

    /**
     * Maps a binding-variable id to its name by array position: 0 gives "_all", 2 gives "data" and
     * 4 gives "viewModel". Negative ids and ids of 5 or more return null instead of throwing
     * ArrayIndexOutOfBoundsException.
     */
    String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        /**
         * Each name's position in this array is its variable id, so entries must stay in id order.
         * Inserting a name in the middle would shift every later id to the wrong name. Index 0 is
         * "_all", the same field id 0 that ActivityBaseWebviewBinding.onChangeToolbarRoot checks
         * for.
         */
        static String[] sKeys = new String[]{
            "_all",
            "activity",
            "data",
            "nickname",
            "viewModel"};
    }
}
