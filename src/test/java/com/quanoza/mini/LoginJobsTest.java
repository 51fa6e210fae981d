/*
 * Drives the login and onboarding screens under Robolectric. Each test launches LoginActivity
 * through the package's launch intent, then acts through the click, type and enterCode helpers. It
 * reads back which activity was queued next, which toast showed, and what LoginSaver and HttpSaver
 * kept. The 60-second code countdown runs on RxJava's computation scheduler: useClock swaps it for
 * the TestScheduler clock before each test and resetClock restores it afterwards, so tick both
 * moves time and drains the main looper. Replies come from the server inherited from AppTest.
 * Steps that depend on a reply pass a label and a condition to waitFor.
 */
package com.quanoza.mini;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.TransitionDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melvemex.config.ProjectConfig;
import com.mob.MobSDK;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.quanoza.mini.bean.AppConfig;
import com.quanoza.mini.bean.User;
import com.quanoza.mini.http.RetrofitAsyncTask;
import com.quanoza.mini.sp.HttpSaver;
import com.quanoza.mini.sp.LoginSaver;
import com.quanoza.mini.ui.debug.DebugActivity;
import com.quanoza.mini.ui.login.InviteCodeActivity;
import com.quanoza.mini.ui.login.LoginActivity;
import com.quanoza.mini.ui.login.SaveQRCodeActivity;
import com.quanoza.mini.ui.login.VerifyCodeActivity;
import com.quanoza.mini.ui.login.VerifyPhoneActivity;
import com.quanoza.mini.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login and onboarding jobs, each driven from the launcher activity against the API stand-in. */
public class LoginJobsTest extends AppTest {
    /**
     * Text tvCountTime shows when no countdown runs and a tap asks for a new code. It appears once
     * 60 seconds have passed and again after a rejected code, so tests compare against it to tell
     * a stopped countdown from a running one.
     */
    private static final String CODE_LINK = "重新发送";

    /** The code countdown runs on the computation scheduler: the tests move its clock. */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useClock() {
        // Every request for a computation scheduler gets this one TestScheduler, so intervals
        // advance only when tick calls advanceTimeBy. It is installed in @Before, so it is in
        // place before any screen starts a countdown.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // Granted on the application shadow before any screen launches, so every test's permission
        // checks for it succeed.
        shadowOf(app()).grantPermissions(READ_PHONE_STATE);
    }

    @After
    public void resetClock() {
        // Drops the scheduler handler so later test classes get the default schedulers rather than
        // this class's clock.
        RxJavaPlugins.reset();
    }

    @Test
    public void startShowsChoicesOrRoutesLoggedInUser() {
        LoginActivity login = launch();
        // Launching the login screen leaves MobSDK's context set to the application itself.
        assertSame(app(), MobSDK.getContext());
        assertEquals(View.VISIBLE, login.findViewById(R.id.flPhone).getVisibility());
        assertTrue(texts(login, "手机号登录") && texts(login, "微信登录"));
        assertNull(started());

        // Each row is {hasUpperUser, hasSkipFanUser}, and routes[i] is where a saved user with
        // those flags is sent. Row 0 {false, false} still owes an invite code and goes to
        // InviteCodeActivity. Rows 1 and 2, with either flag set, go to MainActivity.
        boolean[][] cases = {{false, false}, {true, false}, {false, true}};
        Class<?>[] routes = {InviteCodeActivity.class, MainActivity.class, MainActivity.class};
        for (int i = 0; i < cases.length; i++) {
            User user = new User();
            user.setId("7");
            user.setHasUpperUser(cases[i][0]);
            user.setHasSkipFanUser(cases[i][1]);
            // Token and user are saved before the launch, because the launch decides its route
            // from this saved state.
            LoginSaver.INSTANCE.saveToken("t" + i);
            LoginSaver.INSTANCE.saveLoginData(user, null);
            LoginActivity routed = launch();
            // getNextStartedActivity removes the intent from the queue, so each round sees only
            // its own launch's route.
            assertEquals(routes[i].getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
            // A launch with a logged-in user finishes the login screen instead of leaving it under
            // the routed screen.
            assertTrue(routed.isFinishing());
        }
    }

    @Test
    public void backLeavesRootScreenOnSecondPressOnly() {
        LoginActivity login = launch();
        // The first back press on the root screen only shows the hint toast and keeps the
        // activity; the second finishes it.
        login.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        login.onBackPressed();
        assertTrue(login.isFinishing());

        // A fresh launch is needed because the first login screen is already finishing. Toasts are
        // reset below so the check proves the phone screen closes on one press with no toast.
        click(launch(), R.id.flPhone);
        VerifyPhoneActivity phone = next(VerifyPhoneActivity.class);
        ShadowToast.reset();
        phone.onBackPressed();
        assertTrue(phone.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneLogin() {
        click(launch(), R.id.flPhone);
        VerifyPhoneActivity phone = next(VerifyPhoneActivity.class);
        View next = phone.findViewById(R.id.btnNext);
        // The 10-digit entry keeps Next disabled and the 11-digit one enables it. The leading 2 is
        // only rejected when Next is tapped: a toast shows and nothing starts.
        type(phone, R.id.etPhone, "166 2014 567");
        assertFalse(next.isEnabled());
        type(phone, R.id.etPhone, "266 2014 5678");
        assertTrue(next.isEnabled());
        click(phone, R.id.btnNext);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // The spaced entry reaches the code screen as 16620145678. The notice quotes its last four
        // digits, and the saver later stores the number without spaces.
        VerifyCodeActivity code = toCode(phone, "166 2014 5678");
        assertEquals("我们已经为你尾号为 5678 的手机发送验证码", text(code, R.id.tvNotice));
        // tick(0) lets the countdown's first value through without moving time, so the label shows
        // 60s; one more second shows 59s.
        tick(0);
        assertEquals("60s", text(code, R.id.tvCountTime));
        tick(1);
        assertEquals("59s", text(code, R.id.tvCountTime));
        // An empty code gets its own toast and never reaches the login step below.
        enterCode(code, "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The right code is read before the wrong attempt. wrongCode returns whichever of its two
        // fixed codes differs from the logged one.
        String right = server.lastCode("16620145678");
        enterCode(code, wrongCode("16620145678"));
        // A rejected code stops the countdown and brings back the resend text. The verdict depends
        // on the server's reply, so the test waits for the label.
        waitFor("resend link", () -> CODE_LINK.equals(text(code, R.id.tvCountTime)));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // A new user lands on InviteCodeActivity with the phone, two distinct tokens and the
        // cookie list saved. The web-view token is the value inside the saved token cookie, and
        // the isNewUser cookie is kept as sent.
        enterCode(code, right);
        waitStarted(InviteCodeActivity.class);
        LoginSaver saver = LoginSaver.INSTANCE;
        assertTrue(saver.isLogin());
        assertEquals("16620145678", saver.getUser().getPhone());
        assertFalse(saver.getToken().isEmpty());
        assertFalse(saver.getWebViewToken().isEmpty());
        assertNotEquals(saver.getToken(), saver.getWebViewToken());
        assertTrue(saver.getCookies().contains("token=" + saver.getWebViewToken() + "; path=/"));
        assertTrue(saver.getCookies().contains("isNewUser=true; path=/"));
    }

    @Test
    public void resendAfterCountdownOrFailedLogin() {
        click(launch(), R.id.flPhone);
        VerifyCodeActivity code = toCode(next(VerifyPhoneActivity.class), "16620140031");
        TextView count = code.findViewById(R.id.tvCountTime);
        // After 10 seconds the label reads 50s. A tap then shows no dialog, which the test takes
        // as no request, and the count is unchanged.
        tick(10);
        ShadowDialog.reset();
        count.performClick();
        shadowOf(getMainLooper()).idle();
        assertNull("a request while counting", ShadowDialog.getLatestDialog());
        assertEquals("50s", count.getText().toString());
        // Another 50 seconds end the countdown at the resend text. Tapping it asks again, and each
        // poll ticks 0 so the restarted interval's first value, 60s, shows once the reply arrives.
        tick(50);
        assertEquals(CODE_LINK, count.getText().toString());
        count.performClick();
        waitFor("countdown restart", () -> {
            tick(0);
            return "60s".equals(count.getText().toString());
        });

        // A wrong code also restores the resend text. Asking again afterwards still lets the
        // newest logged code finish the login.
        enterCode(code, wrongCode("16620140031"));
        waitFor("resend link", () -> CODE_LINK.equals(count.getText().toString()));
        count.performClick();
        waitFor("countdown restart", () -> {
            tick(0);
            return "60s".equals(count.getText().toString());
        });
        enterCode(code, server.lastCode("16620140031"));
        waitStarted(InviteCodeActivity.class);
        assertEquals("16620140031", LoginSaver.INSTANCE.getUser().getPhone());
    }

    @Test
    public void wechatLogin() {
        LoginActivity login = launch();
        // With no client package for this login installed, the tap only shows a toast and starts
        // nothing.
        click(login, R.id.flWechat);
        assertEquals("尚未安装", ShadowToast.getTextOfLatestToast());
        assertNull(started());

        // With the package installed, the second tap takes the third-party path. For an account
        // not yet known it opens VerifyPhoneActivity with FROM set to LOGIN_WECHAT, and the phone
        // and code steps follow as in phone login.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wechat);
        click(login, R.id.flWechat);
        waitStarted(VerifyPhoneActivity.class);
        VerifyPhoneActivity phone = next(VerifyPhoneActivity.class);
        assertEquals("LOGIN_WECHAT", phone.getIntent().getStringExtra("FROM"));
        VerifyCodeActivity code = toCode(phone, "16620140041");
        enterCode(code, server.lastCode("16620140041"));
        waitStarted(InviteCodeActivity.class);
        // Consumes the InviteCodeActivity intent. Otherwise the next waitStarted would match this
        // stale start, since started() only peeks at the head of the queue.
        shadowOf(app()).getNextStartedActivity();
        String firstToken = LoginSaver.INSTANCE.getToken();

        // After clearing login data the same account logs straight in without the phone screen. It
        // gets its phone back and a new token.
        LoginSaver.INSTANCE.clearLoginData();
        click(launch(), R.id.flWechat);
        waitStarted(InviteCodeActivity.class);
        assertEquals("16620140041", LoginSaver.INSTANCE.getUser().getPhone());
        assertNotEquals(firstToken, LoginSaver.INSTANCE.getToken());
    }

    @Test
    public void inviteCode() {
        // The first account only supplies a valid inviter code. Its route intent is consumed and
        // its login cleared before the second account logs in.
        loginByPhone("16620140051");
        shadowOf(app()).getNextStartedActivity();
        String inviterCode = LoginSaver.INSTANCE.getUser().getInviteCode();
        LoginSaver.INSTANCE.clearLoginData();
        loginByPhone("16620140052");
        InviteCodeActivity invite = next(InviteCodeActivity.class);
        // The coupon line is filled in after a reply, hence the wait rather than a direct read.
        waitFor("coupon line", () -> text(invite, R.id.tvCoupon).contains(" 完成可获得 5 元优惠券奖励"));

        String own = LoginSaver.INSTANCE.getUser().getInviteCode();
        // An unknown code and the user's own code both fail with the same toast and start nothing.
        // Toasts are reset each round so the wait sees only this round's toast.
        for (String wrong : new String[]{"nocode", own}) {
            ShadowToast.reset();
            type(invite, R.id.etCode, wrong);
            click(invite, R.id.btnNext);
            waitFor("failure toast", () -> "填写失败".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(started());
        }
        // The other account's code succeeds, routes to MainActivity and sets hasUpperUser on the
        // saved user.
        type(invite, R.id.etCode, inviterCode);
        click(invite, R.id.btnNext);
        waitStarted(MainActivity.class);
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());
        assertTrue(LoginSaver.INSTANCE.getUser().getHasUpperUser());

        // The local user was cleared, yet logging the same number in again goes straight to
        // MainActivity. The flag therefore comes back with the login.
        shadowOf(app()).getNextStartedActivity();
        LoginSaver.INSTANCE.clearLoginData();
        loginByPhone("16620140052");
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void skipInviteCode() {
        loginByPhone("16620140061");
        InviteCodeActivity invite = next(InviteCodeActivity.class);
        // Both the close icon and the cancel text dismiss the confirm dialog without skipping:
        // nothing starts and hasSkipFanUser stays false.
        for (int close : new int[]{R.id.ivClose, R.id.tvCancel}) {
            click(invite, R.id.tvSkip);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView(), "确定跳过填写邀请码吗？"));
            dialog.findViewById(close).performClick();
            shadowOf(getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        assertNull(started());
        assertFalse(LoginSaver.INSTANCE.getUser().getHasSkipFanUser());

        // Only the dialog's own tvSkip confirms: it sets the flag and routes to MainActivity. A
        // later login of the same number also routes there.
        click(invite, R.id.tvSkip);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSkip).performClick();
        waitStarted(MainActivity.class);
        assertTrue(LoginSaver.INSTANCE.getUser().getHasSkipFanUser());

        shadowOf(app()).getNextStartedActivity();
        LoginSaver.INSTANCE.clearLoginData();
        loginByPhone("16620140061");
        assertEquals(MainActivity.class.getName(), started());
    }

    @Test
    public void askForCodeSavesQrImage() throws Exception {
        loginByPhone("16620140071");
        InviteCodeActivity invite = next(InviteCodeActivity.class);
        click(invite, R.id.tvInviteCode);
        SaveQRCodeActivity qr = next(SaveQRCodeActivity.class);
        // The account text and the QR image load after replies. A TransitionDrawable in ivCode is
        // taken as the loaded image.
        waitFor("WeChat id", () -> "微信号：quanoza_service".equals(text(qr, R.id.tvAccount)));
        waitFor("QR image", () -> ((ImageView) qr.findViewById(R.id.ivCode)).getDrawable() instanceof TransitionDrawable);
        // Old pictures are removed so the save can be checked as exactly one new file.
        File pictures = new File(ProjectConfig.DIR_IMG);
        for (File old : pictures.exists() ? pictures.listFiles() : new File[0]) {
            old.delete();
        }

        shadowOf(app()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        ShadowToast.reset();
        byText(qr, "保存二维码").performClick();
        waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = pictures.listFiles();
        assertEquals(1, saved.length);
        byte[] served;
        // The saved file must equal the bytes the server serves for the image.
        try (InputStream in = new URL(server.baseUrl() + "files/qrcode.png").openStream()) {
            served = readAll(in);
        }
        assertArrayEquals(served, Files.readAllBytes(saved[0].toPath()));

        // Without the server the page has no image: saving says it failed.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Binding port 0 takes a free port, and closing the socket at once leaves a port
            // nothing listens on. Requests sent after MOCK_PORT points there fail to connect.
            RetrofitAsyncTask.MOCK_PORT = closed.getLocalPort();
        }
        // The new QR screen gets the network-error toast and has no image. Saving then fails
        // without adding a file.
        click(invite, R.id.tvInviteCode);
        SaveQRCodeActivity offline = next(SaveQRCodeActivity.class);
        waitFor("network error", () -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        byText(offline, "保存二维码").performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, pictures.listFiles().length);

        // A picture that can't be written says it failed too.
        saved[0].delete();
        pictures.delete();
        assertTrue(pictures.createNewFile());
        ShadowToast.reset();
        byText(qr, "保存二维码").performClick();
        waitFor("the failure", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        // Removes the plain file so it is not left where the pictures directory belongs.
        pictures.delete();
    }

    @Test
    public void debugScreenByShake() {
        SensorManager sensors = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
        // Registers an accelerometer so the screen has a sensor to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        launch();
        // A strong shake starts nothing while the config extra lacks isBelievablePhone. With the
        // flag set, a force of 12 on x stays below the trigger and 25 opens the debug screen.
        shake(sensors, 25f);
        assertNull(started());

        AppConfig config = HttpSaver.getAppConfig();
        config.extra = "{\"isBelievablePhone\":true}";
        HttpSaver.saveAppConfig(config);
        shake(sensors, 12f);
        assertNull(started());
        shake(sensors, 25f);
        DebugActivity debug = next(DebugActivity.class);

        // Each box is toggled once. Afterwards the saved config has mock, both HTTPS flags and the
        // phone flag false, and the second entry of each spinner sets its branch to .evo.
        for (int box : new int[]{R.id.mock_switch_box, R.id.https_switch_box, R.id.believable_phone,
                R.id.web_https_switch_box}) {
            click(debug, box);
        }
        ((Spinner) debug.findViewById(R.id.branches_spinner)).setSelection(1);
        ((Spinner) debug.findViewById(R.id.web_branches_spinner)).setSelection(1);
        // Settings are saved as the widgets change, and the API client's base URL already follows
        // them: plain http and the branch in the host.
        shadowOf(getMainLooper()).idle();
        assertEquals("设置成功, 重启应用生效", ShadowToast.getTextOfLatestToast());
        config = HttpSaver.getAppConfig();
        assertFalse(config.mock);
        AppConfig.ExtraJsonEntity extra = config.parseExtraEntity();
        assertEquals(".evo", extra.serverBranch);
        assertFalse(extra.isOpenHttps || extra.isBelievablePhone);
        assertEquals(".evo", config.parseExtraWebEntity().serverBranch);
        assertFalse(config.parseExtraWebEntity().isOpenHttps);
        assertEquals("http://kong.evo.xinpinget.com/", RetrofitAsyncTask.getInstance().retrofit.baseUrl().toString());

        // Copying needs a saved web-view token. Once one is saved from a cookie string, the
        // clipboard gets only the bare value.
        click(debug, R.id.tvCopyWebViewToken);
        assertEquals("webview token不存在", ShadowToast.getTextOfLatestToast());
        LoginSaver.INSTANCE.saveWebViewToken("token=web42; path=/");
        click(debug, R.id.tvCopyWebViewToken);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("web42", clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Unterminated JSON gives the error toast. Valid charge JSON starts the payment activity
        // for a result with Pingpp.REQUEST_CODE_PAYMENT, carrying the JSON in the data extra.
        type(debug, R.id.etPay, "{\"order_no\":");
        click(debug, R.id.btnPay);
        assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());
        type(debug, R.id.etPay, "{\"order_no\":\"A1\",\"channel\":\"wx\"}");
        click(debug, R.id.btnPay);
        ShadowActivity.IntentForResult pay = shadowOf(debug).getNextStartedActivityForResult();
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, pay.requestCode);
        assertTrue(pay.intent.getStringExtra("data").contains("\"order_no\":\"A1\""));
        // The payment activity is run to get the result it sets for this charge, which the debug
        // screen reports as failure. A hand-made RESULT_OK with pay_result success reports
        // success.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        shadowOf(debug).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        shadowOf(debug).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugScreenOpensOnOfficeWifiOnly() {
        Context context = app();
        // Without a Wi-Fi connection the check fails.
        assertFalse(DebugActivity.canOpenDebugActivity(context));
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is set up once; then only the SSID changes. The check passes
        // only for the SSID containing HQ-, and SSIDs carry quotes as WifiInfo reports them.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        for (String ssid : Arrays.asList("\"Cafe\"", "\"HQ-2F\"")) {
            shadowOf(wifi).setSSID(ssid);
            shadowOf(wifiManager).setConnectionInfo(wifi);
            assertEquals(ssid.contains("HQ-"), DebugActivity.canOpenDebugActivity(context));
        }
    }

    @Test
    public void apiAddressFollowsAppConfig() {
        AppConfig config = new AppConfig();
        // Each row is {extra JSON, expected base URL}. No extra gives the HTTPS production host,
        // serverBranch is inserted into the host name, and isOpenHttps false switches the scheme
        // to http.
        String[][] cases = {{null, "https://kong.xinpinget.com/"},
                {"{\"serverBranch\":\".evo\"}", "https://kong.evo.xinpinget.com/"},
                {"{\"isOpenHttps\":false}", "http://kong.xinpinget.com/"}};
        for (String[] c : cases) {
            config.extra = c[0];
            HttpSaver.saveAppConfig(config);
            // getInstance is read after each save, so the client it returns already uses the new
            // config.
            assertEquals(c[1], RetrofitAsyncTask.getInstance().retrofit.baseUrl().toString());
        }
        // mock true overrides the extra and points the client at server.baseUrl().
        config.mock = true;
        HttpSaver.saveAppConfig(config);
        assertEquals(server.baseUrl(), RetrofitAsyncTask.getInstance().retrofit.baseUrl().toString());
    }

    // ---- helpers: the user's taps and typing ----

    private static App app() {
        return (App) RuntimeEnvironment.getApplication();
    }

    /** The launcher activity, started as the system starts it. */
    private static LoginActivity launch() {
        // The launch intent gives the activity the MAIN action and LAUNCHER category, as a launch
        // from the home screen would.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage("com.quanoza.mini");
        // setup runs create, start, postCreate, resume and visible, so the screen is interactive
        // when returned.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper, so callers see its toasts and
        // queued starts at once. Work waiting on a reply still needs waitFor.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Sets the text without idling; text watchers run synchronously, which the enable checks right
     * after typing rely on.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean texts(Activity activity, String text) {
        return texts(activity.getWindow().getDecorView(), text);
    }

    /**
     * True when any view under root renders the text. findViewsWithText matches case-insensitively
     * on contained text, so a longer label counts too.
     */
    private static boolean texts(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static View byText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first match and throws IndexOutOfBoundsException when nothing matches.
        return found.get(0);
    }

    /** Class name of the next started activity, left in place; null when none. */
    private static String started() {
        // peek leaves the intent queued, so a later next(...) or getNextStartedActivity still
        // finds it. Only the head of the queue is checked.
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void waitStarted(Class<?> type) {
        // Compares full class names, so it waits until that screen is the head of the queue, not
        // merely until anything starts.
        waitFor(type.getSimpleName(), () -> type.getName().equals(started()));
    }

    private void tick(int seconds) {
        // Moving the clock emits the countdown values now due, and idling then runs the label
        // updates they posted to the main looper.
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        shadowOf(getMainLooper()).idle();
    }

    private static void shake(SensorManager sensors, float force) {
        // Sends one accelerometer reading to every registered listener: force on x, 9.8 on y, 0 on
        // z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{force, 9.8f, 0f}).build());
        shadowOf(getMainLooper()).idle();
    }

    /** Phone screen: types the number, taps Next and opens the code screen the app started. */
    private static VerifyCodeActivity toCode(VerifyPhoneActivity phone, String number) {
        type(phone, R.id.etPhone, number);
        click(phone, R.id.btnNext);
        // The step to the code screen depends on a reply, so this waits before taking the screen.
        waitStarted(VerifyCodeActivity.class);
        return next(VerifyCodeActivity.class);
    }

    private static void enterCode(VerifyCodeActivity code, String value) {
        type(code, R.id.etCode, value);
        click(code, R.id.btnNext);
    }

    /** Phone login from the launcher with the logged code; waits until the app routes on. */
    private static void loginByPhone(String number) {
        click(launch(), R.id.flPhone);
        VerifyCodeActivity code = toCode(next(VerifyPhoneActivity.class), number);
        // The code is read after the code request, so it is the one logged for this login.
        enterCode(code, server.lastCode(number));
        // Waits for any start; callers check which screen with next or started.
        waitFor("login of " + number, () -> started() != null);
    }

    /** A code that is not the one logged for the phone. */
    private static String wrongCode(String phone) {
        // Two fixed codes cover every case: when the logged code is 000000 the other one is
        // returned, otherwise 000000.
        return "000000".equals(server.lastCode(phone)) ? "111111" : "000000";
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Copies in 4 KB chunks until read returns -1 at end of stream. A blocking read into a
        // non-empty buffer returns at least one byte until then.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
