/*
 * Debug screen that edits the persisted app config in place: switches and two spinners toggle
 * HTTPS, mock mode, the trusted-phone flag and the API and web server branches, and each change is
 * written into the config and saved at once. Settings take effect after a restart, which the
 * relaunch button forces by opening the first page and exiting the process. plant registers a
 * shake listener that opens this screen when the phone is on an allowed Wi-Fi network or is marked
 * trusted, and unplant removes it. The screen also copies the stored WebView token and launches a
 * test payment from pasted JSON, reporting the outcome in onActivityResult.
 */
package com.quanoza.mini.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quanoza.mini.R;
import com.quanoza.mini.bean.AppConfig;
import com.quanoza.mini.bean.Pay;
import com.quanoza.mini.databinding.ActivityDebugBinding;
import com.quanoza.mini.sp.HttpSaver;
import com.quanoza.mini.sp.LoginSaver;
import com.quanoza.mini.util.navigation.Navigator;
import com.quanoza.mini.util.other.ClipboardHelper;
import com.quanoza.mini.util.other.ShakePhoneHelper;
import com.quanoza.mini.util.other.Utils;
import com.pingplusplus.android.Pingpp;
import com.melvemex.base.BaseActivity;
import com.melvemex.mvvm.BaseViewModel;
import com.melvemex.toast.ToastHelper;

/**
 * 测试相关
 */
public class DebugActivity extends BaseActivity<ActivityDebugBinding, BaseViewModel> {

    /**
     * Substrings matched against the connected SSID; an SSID containing any of them lets a shake
     * open this screen.
     */
    private static String[] ALLOW_SSIDS = new String[]{"HQ-1F", "HQ-2F", "HQ-3F", };
    /**
     * Spinner entries: index 0 is production and is stored as an empty branch, while other indexes
     * are stored with a leading dot, so index 1 becomes ".evo".
     */
    private static String[] SERVER_BRANCHES = new String[]{"product", "evo"};

    /**
     * Loaded once in initView and mutated by every listener; each save writes this whole object,
     * so API and web edits persist together.
     */
    private AppConfig appConfig;
    /**
     * Parsed copies of extra and webExtra; listeners change a field, then serialize the whole
     * entity back into its config string before saving.
     */
    private AppConfig.ExtraJsonEntity mExtraJsonEntity;
    private AppConfig.ExtraWebJsonEntity mExtraWebJsonEntity;
    private Gson mGson = new Gson();
    /**
     * Last stored spinner index; the selection callbacks compare against it so a callback for the
     * already-stored branch does not save or toast again.
     */
    private int mCurBranchPosition = 0;
    private int mCurWebBranchPosition = 0;

    public DebugActivity() {
        super(R.layout.activity_debug);
    }

    @Override
    protected View getStatusBarView() {
        return null;
    }

    @Override
    public void initImmersionBar() {
    }

    @Override
    protected void bindDataBindingAndViewModel() {
    }

    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected void initView() {
        // A missing config falls back to a new AppConfig so the screen still works; it is only
        // persisted once a control changes.
        appConfig = HttpSaver.getAppConfig();
        if (appConfig == null) {
            appConfig = new AppConfig();
        }

        // Bad or absent extra JSON leaves the entity null, and it is replaced by defaults below,
        // so the listeners never see null.
        try {
            mExtraJsonEntity = mGson.fromJson(appConfig.extra, AppConfig.ExtraJsonEntity.class);
        } catch (JsonSyntaxException e) {
            // ignore
        }
        if (mExtraJsonEntity == null) {
            mExtraJsonEntity = new AppConfig.ExtraJsonEntity();
        }

        try {
            mExtraWebJsonEntity = mGson.fromJson(appConfig.webExtra
                    , AppConfig.ExtraWebJsonEntity.class);
        } catch (JsonSyntaxException e) {
            // ignore
        }
        if (mExtraWebJsonEntity == null) {
            mExtraWebJsonEntity = new AppConfig.ExtraWebJsonEntity();
        }

        // 网络请求是否打开https网络请求
        mBinding.httpsSwitchBox.setChecked(mExtraJsonEntity.isOpenHttps);
        mBinding.httpsSwitchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // extra is rewritten from the whole entity, so its other fields such as serverBranch
            // and the trusted flag are kept.
            mExtraJsonEntity.isOpenHttps = isChecked;
            String json = mGson.toJson(mExtraJsonEntity);
            appConfig.extra = json;
            saveAppConfig(appConfig);
            toastSettingSuccess();
        });
        // 是否采用mock接口
        mBinding.mockSwitchBox.setChecked(appConfig.mock);
        mBinding.mockSwitchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            appConfig.mock = isChecked;
            saveAppConfig(appConfig);
            toastSettingSuccess();
        });
        // 是否是可信手机
        mBinding.believablePhone.setChecked(mExtraJsonEntity.isBelievablePhone);
        // Unlike the other controls this one shows no toast; HttpSaver.isBelievablePhone reads the
        // saved value on the next shake.
        mBinding.believablePhone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mExtraJsonEntity.isBelievablePhone = isChecked;
            String json = mGson.toJson(mExtraJsonEntity);
            appConfig.extra = json;
            saveAppConfig(appConfig);
        });
        // 选择服务器环境
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item,
                SERVER_BRANCHES);

        // The same adapter backs both spinners; index 0 stays selected when the stored branch
        // matches no entry.
        mBinding.branchesSpinner.setAdapter(adapter);
        mBinding.branchesSpinner.setSelection(0);
        // Matches by substring and the first hit wins: ".evo" selects index 1, while "evo_product"
        // selects index 0 because "product" is checked first.
        for (int i = 0; i < SERVER_BRANCHES.length; i++) {
            // 此处contains，支持形如evo_product等写法
            if (!TextUtils.isEmpty(mExtraJsonEntity.serverBranch)
                    && mExtraJsonEntity.serverBranch.contains(SERVER_BRANCHES[i])) {
                mCurBranchPosition = i;
                mBinding.branchesSpinner.setSelection(i);
                break;
            }
        }

        mBinding.branchesSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        // Only a real change is stored; re-selecting the current entry does
                        // nothing.
                        if (position != mCurBranchPosition) {
                            mCurBranchPosition = position;
                            // Index 0 stores an empty branch, which HttpSaver.isProductEnv treats
                            // as production.
                            if (position == 0) {
                                mExtraJsonEntity.serverBranch = "";
                            } else {
                                // evo分支
                                mExtraJsonEntity.serverBranch =
                                        "." + SERVER_BRANCHES[position];
                            }

                            String json = mGson.toJson(mExtraJsonEntity);
                            appConfig.extra = json;
                            saveAppConfig(appConfig);
                            toastSettingSuccess();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) { }
                });

        // The web spinner mirrors the API one but reads and writes webExtra and keeps its own
        // position field.
        mBinding.webBranchesSpinner.setAdapter(adapter);
        mBinding.webBranchesSpinner.setSelection(0);
        for (int i = 0; i < SERVER_BRANCHES.length; i++) {
            // 此处contains，支持形如evo_product等写法
            if (!TextUtils.isEmpty(mExtraWebJsonEntity.serverBranch)
                    && mExtraWebJsonEntity.serverBranch.contains(SERVER_BRANCHES[i])) {
                mCurWebBranchPosition = i;
                mBinding.webBranchesSpinner.setSelection(i);
                break;
            }
        }

        mBinding.webBranchesSpinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent,
                                               View view, int position, long id) {
                        if (position != mCurWebBranchPosition) {
                            mCurWebBranchPosition = position;
                            if (position == 0) {
                                mExtraWebJsonEntity.serverBranch = "";
                            } else {
                                // evo分支
                                mExtraWebJsonEntity.serverBranch =
                                        "." + SERVER_BRANCHES[position];
                            }

                            String json = mGson.toJson(mExtraWebJsonEntity);
                            appConfig.webExtra = json;
                            saveAppConfig(appConfig);
                            toastSettingSuccess();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) { }
                });

        // 网络请求是否打开https网络请求
        mBinding.webHttpsSwitchBox.setChecked(mExtraWebJsonEntity.isOpenHttps);
        mBinding.webHttpsSwitchBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Writes webExtra only; extra stays as the API controls left it.
            mExtraWebJsonEntity.isOpenHttps = isChecked;
            String json = mGson.toJson(mExtraWebJsonEntity);
            appConfig.webExtra = json;
            saveAppConfig(appConfig);
            toastSettingSuccess();
        });

        // The relaunch button is how saved settings get applied, since none of them act on the
        // running app.
        mBinding.relaunch.setOnClickListener( v -> restartApplication());
        // Copies the token kept by LoginSaver; an empty or missing token only shows a toast.
        mBinding.tvCopyWebViewToken.setOnClickListener(v -> {
            String token = LoginSaver.INSTANCE.getWebViewToken();
            if (TextUtils.isEmpty(token)) {
                ToastHelper.showShort("webview token不存在");
            } else {
                ClipboardHelper.copy(this, token);
                ToastHelper.showShort("复制成功");
            }
        });

        // 点击调取支付按钮
        mBinding.btnPay.setOnClickListener( v -> {
            // Ping++ 支付功能测试
            try {
                // Round-trips the pasted text through Pay so only Pay's fields reach
                // createPayment; invalid JSON shows the generic error toast instead.
                Pay pay = mGson.fromJson(mBinding.etPay.getText().toString(), Pay.class);
                String strPay = mGson.toJson(pay);
                Pingpp.createPayment(this, strPay);
            } catch (JsonSyntaxException e) {
                ToastHelper.showShort(R.string.error);
            }
        });
    }

    /**
     * Single save point shared by every listener.
     */
    private void saveAppConfig(AppConfig appConfig) {
        HttpSaver.saveAppConfig(appConfig);
    }

    private void toastSettingSuccess() {
        ToastHelper.showShort("设置成功, 重启应用生效");
    }

    /**
     * Starts the first page, then exits the process with status 0, so the next start reads the
     * saved config fresh.
     */
    private void restartApplication() {
        // 执行重启操作
        Navigator.INSTANCE.goToFirstPage(this);
        Runtime.getRuntime().exit(0);
    }


    /**
     * Returns true only when Wi-Fi is connected and the current SSID contains an entry of
     * ALLOW_SSIDS; a missing service, connection info or SSID gives false. The substring match
     * also tolerates the quotes Android puts around SSIDs.
     */
    public static boolean canOpenDebugActivity(Context context) {
        boolean flag = Utils.isWifiConnected(context);
        if (flag) {

            WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    String ssid = wifiInfo.getSSID();
                    if (!TextUtils.isEmpty(ssid)) {
                        for (String allowSsid : ALLOW_SSIDS) {
                            if (ssid.contains(allowSsid)) {
                                return true;
                            }
                        }
                    }
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    public static void plant(final Context context) {
        // On each shake the Wi-Fi check runs first, and the trusted-phone flag from HttpSaver is
        // consulted only when that check fails.
        ShakePhoneHelper.register(context, event -> {
            boolean flag = canOpenDebugActivity(context);
            if (!flag) {
                flag = HttpSaver.isBelievablePhone();
            }

            if (flag) {
                startThis(context);
            }
        });
    }

    public static void unplant(final Context context) {
        // Removes the shake listener that plant registered.
        ShakePhoneHelper.unregister(context);
    }

    private static void startThis(Context context) {
        Intent i = new Intent(context, DebugActivity.class);
        context.startActivity(i);
    }

    /**
     * onActivityResult 获得支付结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Reads the payment outcome plus the error and extra messages from the returned
            // extras; the two messages are only logged.
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             */
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
            Log.i("test", "errorMsg: " + errorMsg);
            Log.i("test", "extraMsg: " + extraMsg);
            // Any result other than success, fail or cancel, including null, falls through to the
            // generic error toast.
            if ("success".equals(result)) {
                ToastHelper.showShort(R.string.pay_success);
            } else if ("fail".equals(result)) {
                ToastHelper.showShort(R.string.pay_failed);
            } else if ("cancel".equals(result)) {
                ToastHelper.showShort(R.string.pay_cancel);
            } else {
                ToastHelper.showShort(R.string.error);
            }
        }
    }
}
