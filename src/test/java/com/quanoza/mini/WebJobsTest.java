/*
 * Drives the app's main screen, web pages and JavaScript bridge end to end under Robolectric
 * against a local API server. Each test logs a fresh user in through that server, opens screens
 * from the intents the app itself started, and acts as the page by calling the bridge's
 * callFunction on a separate thread via call. Native replies come back either as that call's
 * return value or as the last script evaluated on the WebView, which sent parses. The main looper
 * is idled after each action so posted UI work has run, waitFor covers work that finishes on other
 * threads, and every screen built goes into opened and is destroyed after each test.
 */
package com.quanoza.mini;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melvemex.config.ProjectConfig;
import com.melvemex.rxbus.RxBus;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.quanoza.mini.bean.User;
import com.quanoza.mini.bus.ActivityFinishEvent;
import com.quanoza.mini.constant.UrlConstant;
import com.quanoza.mini.http.repository.UserRepository;
import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge;
import com.quanoza.mini.jsbridge.bean.Message;
import com.quanoza.mini.jsbridge.bean.Page;
import com.quanoza.mini.push.QuanozaIntentService;
import com.quanoza.mini.sp.LoginSaver;
import com.quanoza.mini.ui.login.LoginActivity;
import com.quanoza.mini.ui.main.MainActivity;
import com.quanoza.mini.ui.qiyu.OnlineChatActivity;
import com.quanoza.mini.ui.router.ActionRouterActivity;
import com.quanoza.mini.ui.web.WebBrowseFragment;
import com.quanoza.mini.ui.web.WebPageActivity;
import com.quanoza.mini.util.other.LoginHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import retrofit2.HttpException;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen, web page and JavaScript bridge jobs, driven as the page does: a call to the
 * WebView's "jsbridge" interface with {functionName, params}, on the bridge's own thread.
 */
public class WebJobsTest extends AppTest {
    /**
     * Base of the tab URLs: each tab loads this plus a path such as /store/home, and the cookie
     * and loaded-URL checks compare against it.
     */
    private static final String WEB = "http://kong.xinpinget.com/distribution";
    /**
     * Static, so it keeps counting across tests in the same JVM and every login gets a phone
     * number not used before.
     */
    private static int seq;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers of every screen built here, including the router screens; closeScreens destroys
     * them after each test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> c : opened) {
            try {
                // A controller that throws on destroy does not stop the remaining ones from being
                // destroyed.
                c.destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // Cleared because closeScreens is also called in the middle of webPageRules, after which
        // new screens are tracked afresh.
        opened.clear();
    }

    @Test
    public void mainScreenShowsWebTabsForTheRole() throws Exception {
        login(false);
        MainActivity main = openMain();
        // Tab 0's WebView, found as the first WebView under that fragment's view.
        WebView home = tab(main, 0);
        assertEquals(4, main.getFragmentList().size());
        assertEquals(WEB + "/store/home", shadowOf(home).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(WEB + "/store/home")
                .contains("token=" + LoginSaver.INSTANCE.getWebViewToken()));
        assertTrue(shadowOf(home).getJavascriptInterface("jsbridge") instanceof QuanozaJavascriptBridge);
        assertEquals("权益升级", text(main, R.id.tv_menu2));
        // The second tab has loaded nothing yet; the loop below shows that each tab loads its page
        // only when it is first selected.
        assertNull(shadowOf(tab(main, 1)).getLastLoadedUrl());

        click(main, R.id.ll_menu1);
        // Clicking the tab that is already current sends the page nothing, while coming back to it
        // from another tab, further down, sends a refresh message.
        assertNull("the current tab is not refreshed", sent(home));
        // paths[i] pairs with menus[i]; the loop starts at 1 because the first tab already loaded
        // when the screen opened.
        String[] paths = {"/store/home", "/store/right/index", "/store/category/list", "/store/mine"};
        int[] menus = {R.id.ll_menu1, R.id.ll_menu2, R.id.ll_menu3, R.id.ll_menu4};
        for (int i = 1; i < 4; i++) {
            click(main, menus[i]);
            assertEquals(i, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
            assertEquals(WEB + paths[i], shadowOf(tab(main, i)).getLastLoadedUrl());
        }
        click(main, R.id.ll_menu1);
        assertEquals("refresh", sent(home).functionName);

        // Finishing the page makes native evaluate the bridge script, checked here as a
        // javascript: wrapper that holds handleMessageFromNative and has no // left in it.
        shadowOf(home).getWebViewClient().onPageFinished(home, WEB + "/store/home");
        String script = shadowOf(home).getLastEvaluatedJavascript();
        assertTrue(script.startsWith("javascript:(function () {") && script.contains("handleMessageFromNative"));
        assertFalse("comment lines are dropped", script.contains("//"));

        // A second login, this time as shop owner, in a fresh main screen: the second menu gets
        // another label and its tab loads /store/store.
        login(true);
        MainActivity owner = openMain();
        assertEquals("店铺", text(owner, R.id.tv_menu2));
        click(owner, R.id.ll_menu2);
        assertEquals(WEB + "/store/store", shadowOf(tab(owner, 1)).getLastLoadedUrl());
    }

    @Test
    public void pageChangesRoleAndLogsOut() throws Exception {
        User user = login(false);
        MainActivity main = openMain();
        WebView home = tab(main, 0);
        assertFalse(LoginSaver.INSTANCE.getWebViewToken().isEmpty());
        // Bridge functions answer through the return value; an unknown name gives
        // function_not_found, and so does getNativeToken from a page on another host.
        assertEquals(LoginSaver.INSTANCE.getWebViewToken(), call(home, "getNativeToken", ""));
        assertEquals(user.getId(), call(home, "getNativeUserId", ""));
        assertEquals(user.getPhone(), new Gson().fromJson(call(home, "getUserInfo", ""), User.class).getPhone());
        assertEquals("function_not_found", call(home, "getNativeTokens", ""));
        WebPageActivity other = page(home, "http://localhost/a", false);
        assertEquals("another site gets no token", "function_not_found", call(web(other), "getNativeToken", ""));

        // While the server still says the user is not an owner, becomeShopOwner still rebuilds the
        // tabs (tab 0 becomes a new WebView) and writes the isShopOwner=false cookie, but the menu
        // label stays the same.
        call(home, "becomeShopOwner", "");
        waitFor("the refreshed tabs", () -> tab(main, 0) != home);
        assertTrue(LoginSaver.INSTANCE.getCookies().contains("isShopOwner=false; path=/"));
        assertEquals("权益升级", text(main, R.id.tv_menu2));
        WebView refreshed = tab(main, 0);
        // Once the server flips the role, the next call saves the updated user with its other
        // fields kept, sets the cookie to true and rebuilds the tabs again.
        server.setShopOwner(user.getPhone(), true);
        call(refreshed, "becomeShopOwner", "");
        waitFor("the shop tab", () -> "店铺".equals(text(main, R.id.tv_menu2)));
        User saved = LoginSaver.INSTANCE.getUser();
        assertTrue(saved.isIsShopOwner());
        assertEquals(user.getNickname(), saved.getNickname());
        assertTrue(LoginSaver.INSTANCE.getCookies().contains("isShopOwner=true; path=/"));
        assertNotSame(refreshed, tab(main, 0));
        assertEquals(WEB + "/store/home", shadowOf(tab(main, 0)).getLastLoadedUrl());
        click(main, R.id.ll_menu2);
        assertEquals(WEB + "/store/store", shadowOf(tab(main, 1)).getLastLoadedUrl());

        // The token is kept so it can be put back after logout; the 401 below shows that the
        // server no longer accepts it, not only that the app dropped it.
        String token = LoginSaver.INSTANCE.getToken();
        call(tab(main, 0), "userLogout", "");
        waitFor("logout", () -> !LoginSaver.INSTANCE.isLogin());
        assertFirstPage(main);
        LoginSaver.INSTANCE.saveToken(token);
        assertEquals(401, ((HttpException) result(new UserRepository().getUserInfo())).code());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void pagesOpenCloseAndShowState() throws Exception {
        login(false);
        MainActivity main = openMain();
        WebView home = tab(main, 0);
        // gotoPage with a tab URL selects that tab in the pager rather than opening a page; params
        // that cannot be parsed give the generic error toast.
        call(home, "gotoPage", "{\"url\":\"" + UrlConstant.INSTANCE.getTabUrl(2) + "\"}");
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        assertTrue(main.findViewById(R.id.ll_menu3).isSelected());
        call(home, "gotoPage", "{bad");
        assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());

        // allPage true opens a page with statusView GONE, while false keeps it VISIBLE. Pages
        // opened from a page stack up, which goBack and closeAllWebs rely on later.
        WebPageActivity full = page(home, WEB + "/a", true);
        assertEquals(View.GONE, full.findViewById(R.id.statusView).getVisibility());
        WebPageActivity page = page(web(full), WEB + "/b", false);
        assertEquals(View.VISIBLE, page.findViewById(R.id.statusView).getVisibility());
        assertEquals(WEB + "/b", shadowOf(web(page)).getLastLoadedUrl());
        // The xxhdpi qualifier fixes the density at 3, so the expected answer 24 does not depend
        // on the default screen.
        assertEquals(3f, page.getResources().getDisplayMetrics().density, 0f);
        assertEquals("24", call(web(page), "getStatusBarHeight", ""));

        // Each tip type shows a banner whose parent view's id name equals the type. An unknown
        // type shows nothing, non-object params give the error toast, and three seconds of
        // main-looper time remove the banners.
        for (String type : new String[]{"success", "error", "warning"}) {
            call(web(page), "showTip", "{\"type\":\"" + type + "\",\"text\":\"提示" + type + "\"}");
            View banner = find(page.getWindow().getDecorView(), "提示" + type);
            assertNotNull(type, banner);
            assertEquals(type, page.getResources().getResourceEntryName(((View) banner.getParent()).getId()));
        }
        call(web(page), "showTip", "{\"type\":\"tip\",\"text\":\"不显示\"}");
        assertNull(find(page.getWindow().getDecorView(), "不显示"));
        call(web(page), "showTip", "[1]");
        assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull("banners go after a few seconds", find(page.getWindow().getDecorView(), "提示error"));

        // While the loading text is shown the WebView is hidden (isShown is false), and
        // hideLoading restores both.
        call(web(page), "showLoading", "");
        assertNotNull(find(page.getWindow().getDecorView(), "加载中..."));
        assertFalse(web(page).isShown());
        call(web(page), "hideLoading", "");
        assertNull(find(page.getWindow().getDecorView(), "加载中..."));
        assertTrue(web(page).isShown());

        // mark clears the full page's last message, so sent() afterwards only sees what goBack
        // delivered: null params send it nothing, and the params goBack send a goBack message.
        mark(web(full));
        call(web(page), "goBack", null);
        assertTrue(page.isFinishing());
        assertNull(sent(web(full)));
        WebPageActivity next = page(web(full), WEB + "/c", false);
        call(web(next), "goBack", "goBack");
        assertTrue(next.isFinishing());
        assertEquals("goBack", sent(web(full)).functionName);

        // closeAllWebs finishes every web page, the all-page one included, but leaves the main
        // screen open.
        WebPageActivity last = page(web(full), WEB + "/d", false);
        call(web(last), "closeAllWebs", "");
        assertTrue(full.isFinishing() && last.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void pagesCopyAndSavePhotos() throws Exception {
        login(false);
        WebView home = tab(openMain(), 0);
        // Granted first so that saving runs without asking for the permission.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        call(home, "copyText", "券码 A1");
        assertEquals("券码 A1", clipboard());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());

        // The same file under two query strings gives two distinct image URLs.
        String img = server.baseUrl() + "files/qrcode.png";
        List<File> before = pictures();
        call(home, "downloadPhotos", "{\"text\":\"好物推荐\",\"qrcode\":\"http://localhost/q\",\"imgs\":[\""
                + img + "?1\",\"" + img + "?2\"]}");
        // Downloads finish off the main thread, so the test waits until the share sheet holding
        // llWechat is on screen.
        waitFor("the share sheet", () -> dialog(R.id.llWechat) != null);
        assertEquals("好物推荐", clipboard());
        List<File> saved = pictures();
        saved.removeAll(before);
        // Two imgs yield three new files: two of them are byte-equal to the served file, and the
        // third is not.
        assertEquals(3, saved.size());
        byte[] served = bytes(img);
        assertEquals(2, saved.stream().filter(f -> Arrays.equals(served, bytes(f))).count());

        Dialog sheet = dialog(R.id.llWechat);
        sheet.findViewById(R.id.llWechat).performClick();
        // Without the package installed the click only toasts; after install() it starts
        // ACTION_SEND_MULTIPLE aimed at that package with all three files and the text, and it
        // closes the sheet.
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        sheet.findViewById(R.id.llWechat).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getComponent().getPackageName());
        assertEquals(3, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals("好物推荐", share.getStringExtra("Kdescription"));
        assertFalse(sheet.isShowing());

        call(home, "downloadPhotosStrict", "{\"imgs\":[\"" + img + "?3\"]}");
        waitFor("saved", () -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // downloadPhotosStrict saves without opening a sheet: 3 files from the first job plus 1
        // here gives before.size() + 4.
        assertEquals(before.size() + 4, pictures().size());
        // With no imgs at all the job gives the error toast.
        call(home, "downloadPhotos", "{\"text\":\"没有图\"}");
        assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagesUploadPickedPhotos() throws Exception {
        login(false);
        WebPageActivity page = page(tab(openMain(), 0), WEB + "/me", false);
        call(web(page), "uploadPhotos", "");
        // Robolectric records requestPermissions as an activity started for result with these
        // action and extra names; feeding back a denied result for every name leaves the picker
        // unopened.
        IntentForResult ask = shadowOf(page).getNextStartedActivityForResult();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", ask.intent.getAction());
        String[] names = ask.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] denied = new int[names.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        shadowOf(page).receiveResult(ask.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied));
        assertNull("no picker without storage permission", shadowOf(page).getNextStartedActivityForResult());
        shadowOf(app).grantPermissions(names);
        call(web(page), "uploadPhotos", "");
        // With the permissions granted, the same call opens an image picker for result.
        IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri[] photos = {photo("a"), photo("b"), photo("c")};
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photos[0]));
        // uploaded waits for native to send uploadPhotos with one URL; that URL serves the picked
        // file's bytes, and the saved user's avatar becomes that URL.
        List<String> urls = uploaded(page, "uploadPhotos", 1);
        assertArrayEquals("a".getBytes(), bytes(urls.get(0)));
        assertEquals(urls.get(0), LoginSaver.INSTANCE.getUser().getAvatar());

        call(web(page), "uploadPhotosWithoutClip", "");
        pick = shadowOf(page).getNextStartedActivityForResult();
        // uploadPhotosWithoutClip picks a single image.
        assertFalse(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photos[1]));
        assertArrayEquals("b".getBytes(), bytes(uploaded(page, "uploadPhotosWithoutClip", 1).get(0)));

        // A count that is not a number gives the error toast and no picker; 2 opens a picker that
        // allows several images.
        call(web(page), "uploadPhotosStrict", "two");
        assertEquals("出错了，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());
        call(web(page), "uploadPhotosStrict", "2");
        pick = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Three picked items in the order c, a, b with a count of 2: the uploaded URLs serve c and
        // then a, so the first two in clip order are used.
        ClipData clip = ClipData.newRawUri("", photos[2]);
        clip.addItem(new ClipData.Item(photos[0]));
        clip.addItem(new ClipData.Item(photos[1]));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        urls = uploaded(page, "uploadPhotosStrict", 2);
        assertArrayEquals("c".getBytes(), bytes(urls.get(0)));
        assertArrayEquals("a".getBytes(), bytes(urls.get(1)));
    }

    @Test
    public void pagePaysThroughWechatOrAlipay() throws Exception {
        login(false);
        WebPageActivity page = page(tab(openMain(), 0), WEB + "/order", false);
        // Order template in which %s becomes the channel; the unknown field is checked to be
        // missing from the order the payment screen receives.
        String order = "{\"order_no\":\"A100\",\"amount\":990,\"channel\":\"%s\",\"unknown\":1}";
        // Without the channel's package installed, pay only toasts and starts no payment screen.
        call(web(page), "pay", String.format(order, "wx"));
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        call(web(page), "pay", String.format(order, "alipay"));
        assertEquals("尚未安装支付宝", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivityForResult());

        install("com.tencent.mm");
        call(web(page), "pay", String.format(order, "wx"));
        IntentForResult charge = shadowOf(page).getNextStartedActivityForResult();
        // The payment screen is started for result with Pingpp.REQUEST_CODE_PAYMENT, and the order
        // JSON is in the data extra.
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, charge.requestCode);
        JsonObject sentOrder = new Gson().fromJson(charge.intent.getStringExtra("data"), JsonObject.class);
        assertEquals("A100", sentOrder.get("order_no").getAsString());
        assertEquals(990, sentOrder.get("amount").getAsInt());
        assertFalse(sentOrder.has("unknown"));
        // The real PaymentActivity is run and its result is handed back, so the page receives a
        // pay message whose pay_result is fail, with the error_msg checked below.
        PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        shadowOf(page).receiveResult(charge.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("pay", sent(web(page)).functionName);
        JsonObject result = new Gson().fromJson(sent(web(page)).params, JsonObject.class);
        assertEquals("fail", result.get("pay_result").getAsString());
        assertEquals("支付服务不可用", result.get("error_msg").getAsString());

        install("com.eg.android.AlipayGphone");
        call(web(page), "pay", String.format(order, "alipay"));
        charge = shadowOf(page).getNextStartedActivityForResult();
        assertTrue(charge.intent.getStringExtra("data").contains("\"channel\":\"alipay\""));
        // A result that carries pay_result success is passed on to the page.
        shadowOf(page).receiveResult(charge.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertTrue(sent(web(page)).params.contains("\"pay_result\":\"success\""));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void pageSharesToPlatformsLinkAndPicture() throws Exception {
        User user = login(false);
        WebView home = tab(openMain(), 0);
        String link = "http://localhost/invite?code=" + user.getInviteCode();
        // share opens the sheet; for a non-owner the invite sheet shows llShopOwnerTitle and hides
        // the review title, and Cancel reports cancel.
        Dialog sheet = share(home, "invite", link, null);
        assertTrue(sheet.findViewById(R.id.llShopOwnerTitle).isShown());
        assertFalse(sheet.findViewById(R.id.llReviewTitle).isShown());
        sheet.findViewById(R.id.tvCancel).performClick();
        assertFalse(sheet.isShowing());
        assertEquals("cancel", sent(home).params);

        mark(home);
        // With the package missing, the llWechat share only toasts and reports nothing, while the
        // llWeibo share reports failed. Once all three packages are installed, each of the four
        // targets reports success, toasts and closes the sheet.
        share(home, "invite", link, null).findViewById(R.id.llWechat).performClick();
        idle();
        assertEquals("尚未安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(sent(home));
        dialog(R.id.llWeibo).findViewById(R.id.llWeibo).performClick();
        idle();
        assertEquals("failed", sent(home).params);
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        install("com.sina.weibo");
        for (int platform : new int[]{R.id.llWechat, R.id.llWechatCircle, R.id.llQQ, R.id.llWeibo}) {
            mark(home);
            sheet = share(home, "invite", link, null);
            sheet.findViewById(platform).performClick();
            idle();
            assertEquals("success", sent(home).params);
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
            assertFalse(sheet.isShowing());
        }

        mark(home);
        // Copy link puts the link on the clipboard and reports nothing.
        share(home, "invite", link, null).findViewById(R.id.llUrl).performClick();
        assertEquals(link, clipboard());
        assertNull("copy link does not report", sent(home));

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // extra is JSON text carried inside a JSON string, so its quotes are escaped once for that
        // string and again for Java; the params then hold extra as a string with the title, name
        // and distributionProfit fields.
        String review = "{\\\"title\\\":\\\"好茶\\\",\\\"name\\\":\\\"小明\\\",\\\"distributionProfit\\\":\\\"12\\\"}";
        // point 5 shows on the growth line of a non-owner's review sheet.
        sheet = share(home, "review", link, ",\"point\":5,\"coupon\":\"8\",\"extra\":\"" + review + "\"");
        assertEquals("分享赚取成长值", text(sheet, R.id.tvReviewTitle));
        assertEquals("分享成功可获得 5 成长值", text(sheet, R.id.tvGrowthValue));
        String shop = ",\"extra\":\"{\\\"name\\\":\\\"茶馆\\\"}\"";
        // Parallel arrays for each share type: the ImageView that holds the QR code and a text the
        // card must show. Invite and review get the review extra, and shop gets its own extra.
        String[] types = {"invite", "review", "shop"};
        int[] codes = {R.id.ivSecond, R.id.ivQRCode, R.id.ivQRCode};
        String[] shown = {"保存图片", "好茶", "茶馆's house"};
        for (int i = 0; i < 3; i++) {
            mark(home);
            share(home, types[i], link, i < 2 ? ",\"extra\":\"" + review + "\"" : shop)
                    .findViewById(R.id.llQRCode).performClick();
            idle();
            Dialog card = dialog(R.id.flSave);
            View code = card.findViewById(codes[i]);
            // The QR image on the card decodes to the shared link.
            assertEquals(link, decode(code));
            assertNotNull(find(card.getWindow().getDecorView(), shown[i]));
            List<File> before = pictures();
            card.findViewById(R.id.flSave).performClick();
            idle();
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            List<File> saved = pictures();
            saved.removeAll(before);
            // The saved PNG is the card drawn at its 300dp width; the code view's rectangle, taken
            // from getLeft and getTop within its parent, is cut out of it and decoded again.
            byte[] png = bytes(saved.get(0));
            Bitmap picture = BitmapFactory.decodeByteArray(png, 0, png.length);
            assertEquals("the card keeps its 300dp width", ConvertUtils.dp2px(300f), picture.getWidth());
            assertEquals(link, decode(Bitmap.createBitmap(picture, code.getLeft(), code.getTop(), code.getWidth(), code.getHeight())));
            assertFalse(card.isShowing());
            assertNull("save picture does not report", sent(home));
        }

        // As shop owner, the review sheet shows the profit and coupon from distributionProfit 12
        // and coupon 8, and the invite sheet hides the shop-owner title.
        login(true);
        sheet = share(home, "review", link, ",\"coupon\":\"8\",\"extra\":\"" + review + "\"");
        assertEquals("分享赚福利", text(sheet, R.id.tvReviewTitle));
        assertEquals("好友通过你的分享下单，你可赚 12 元", text(sheet, R.id.tvProfit));
        assertEquals("好友可领取 8 元优惠券", text(sheet, R.id.tvCoupon));
        assertFalse(share(home, "invite", link, null).findViewById(R.id.llShopOwnerTitle).isShown());
    }

    @Test
    public void pageOpensCustomerService() throws Exception {
        User user = login(false);
        WebView home = tab(openMain(), 0);
        call(home, "showShopOwnerPermissionDeniedDialog", "");
        Dialog denied = dialog(R.id.flOnlineService);
        // The denied dialog's window is 300dp wide.
        assertEquals(ConvertUtils.dp2px(300f), denied.getWindow().getDecorView().getWidth());
        // Closing starts nothing, while clicking flOnlineService starts the chat screen.
        denied.findViewById(R.id.ivClose).performClick();
        assertFalse(denied.isShowing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        call(home, "showShopOwnerPermissionDeniedDialog", "");
        dialog(R.id.flOnlineService).findViewById(R.id.flOnlineService).performClick();
        OnlineChatActivity chat = open(OnlineChatActivity.class);
        assertNotNull(find(chat.getWindow().getDecorView(), "在线客服"));
        // Unicorn keeps the user info in a private static field, which is read by reflection to
        // check that the id, nickname and phone were passed.
        Field field = Unicorn.class.getDeclaredField("userInfo");
        field.setAccessible(true);
        YSFUserInfo info = (YSFUserInfo) field.get(null);
        assertEquals(user.getId(), info.userId);
        assertTrue(info.data.contains("{\"key\":\"real_name\",\"value\":\"" + user.getNickname() + "\"}"));
        assertTrue(info.data.contains("{\"key\":\"mobile_phone\",\"value\":\"" + user.getPhone() + "\"}"));

        // getSupport opens the same chat screen; open asserts the class that was started.
        call(home, "getSupport", "");
        open(OnlineChatActivity.class);
    }

    @Test
    public void pushOpensItsPage() throws Exception {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A payload that is not JSON posts no notification.
        push("新订单");
        assertEquals(0, shadowOf(notifications).size());
        push("{\"alert\":{\"title\":\"新订单\",\"body\":\"你有一笔新订单\"},\"page\":{\"url\":\"http://localhost/order/7\"}}");
        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("你有一笔新订单", notification.extras.getString(Notification.EXTRA_TEXT));
        // The intent that the notification's PendingIntent would send.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();

        // While logged out, the router finishes at once and starts the login screen.
        ActivityController<ActionRouterActivity> router = Robolectric.buildActivity(ActionRouterActivity.class, tap).setup();
        assertTrue(router.get().isFinishing());
        started(LoginActivity.class);
        router.destroy();

        login(false);
        // Once logged in, the same intent opens a web page at the pushed URL and also starts the
        // main screen.
        opened.add(Robolectric.buildActivity(ActionRouterActivity.class, tap).setup());
        WebPageActivity page = open(WebPageActivity.class);
        assertEquals("http://localhost/order/7", shadowOf(web(page)).getLastLoadedUrl());
        started(MainActivity.class);
    }

    @Test
    public void expiredTokenReturnsToFirstPage() throws Exception {
        login(false);
        MainActivity main = openMain();
        // Logging out on the server leaves the app's token stale; the next bridge call to the
        // server ends the session, so the token becomes empty, the cookies null, and the login
        // screen opens.
        result(new UserRepository().logout());
        call(tab(main, 0), "becomeShopOwner", "");
        waitFor("expiry", () -> !LoginSaver.INSTANCE.isLogin());
        assertEquals("", LoginSaver.INSTANCE.getToken());
        assertNull(LoginSaver.INSTANCE.getCookies());
        assertFirstPage(main);
    }

    @Test
    public void webPageRules() {
        assertFalse("no URL, no browser", WebBrowseFragment.Companion.newInstance("") instanceof WebBrowseFragment);
        assertEquals("跳转失败", ShadowToast.getTextOfLatestToast());
        assertEquals("http://www.quanoza.com/a",
                WebBrowseFragment.Companion.newInstance("www.quanoza.com/a").getArguments().getString("URL"));

        Page page = new Page();
        page.url = "http://localhost/p";
        WebPageActivity.Companion.startThis(app, page);
        WebPageActivity web = open(WebPageActivity.class);
        // idle delivers anything the bus posted to the main looper before the check. A CLEAR_ALL
        // event leaves web pages open, and only buildClearWebEvent finishes them.
        RxBus.getInstance().post(new ActivityFinishEvent(ActivityFinishEvent.CLEAR_ALL));
        idle();
        assertFalse("only the clear-webs event closes web pages", web.isFinishing());
        RxBus.getInstance().post(ActivityFinishEvent.buildClearWebEvent());
        idle();
        assertTrue(web.isFinishing());
        // Destroys the screens opened so far before the router part begins.
        closeScreens();

        // A saved token without user info counts as logged out, so the router sends the page
        // intent to the login screen.
        LoginSaver.INSTANCE.saveToken("app-token-only");
        opened.add(Robolectric.buildActivity(ActionRouterActivity.class,
                ActionRouterActivity.Companion.buildIntent(app, page)).setup());
        started(LoginActivity.class);
    }

    // ---- helpers ----

    /** Logs a new user in through the server stand-in, saved as the app saves it (LoginHelper). */
    private User login(boolean shopOwner) {
        // %04d pads seq to four digits, so seq 7 gives 13912340007; from seq 10000 on, the number
        // grows by a digit.
        String phone = String.format("1391234%04d", seq++);
        UserRepository users = new UserRepository();
        // The server issues a code, lastCode reads it back, and the returned token is saved as the
        // app would save it.
        result(users.getVerificationCode(phone));
        LoginSaver.INSTANCE.saveToken((String) result(users.login(phone, server.lastCode(phone))));
        // The role is set before getUserInfo so that the fetched user carries it.
        server.setShopOwner(phone, shopOwner);
        new LoginHelper().getUserInfo();
        // Matching the phone matters when an earlier login's user is still saved, as in tests that
        // log in twice.
        waitFor("login", () -> LoginSaver.INSTANCE.isLogin() && phone.equals(LoginSaver.INSTANCE.getUser().getPhone()));
        // Screens started during login are dropped, so started() later reads only what the test
        // itself caused.
        shadowOf(app).clearNextStartedActivities();
        return LoginSaver.INSTANCE.getUser();
    }

    /**
     * Value and error go into the same reference, so the result is either the emitted item or the
     * Throwable (cast to HttpException in one test). A request that completes without emitting
     * leaves it null, and the wait never succeeds.
     */
    private static Object result(Observable<?> request) {
        AtomicReference<Object> out = new AtomicReference<>();
        request.subscribe(out::set, out::set);
        waitFor("the server", () -> out.get() != null);
        return out.get();
    }

    /**
     * startThis makes the app start MainActivity; open builds it from that intent, and idling runs
     * the work it posts, such as loading the first tab.
     */
    private MainActivity openMain() {
        MainActivity.Companion.startThis(app);
        MainActivity main = open(MainActivity.class);
        idle();
        return main;
    }

    /** The latest screen the app started, as that class. */
    private Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private <T extends Activity> T open(Class<T> type) {
        // started() also asserts the class, so opening fails if the app started a different
        // screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, started(type)).setup();
        while (shadowOf(controller.get()).getNextStartedActivityForResult() != null) {
            // forget older starts, so the next one read is the screen's own
        }
        opened.add(controller);
        return controller.get();
    }

    /** The page asks to go to a url; the web page screen it opens. */
    private WebPageActivity page(WebView from, String url, boolean allPage) throws Exception {
        // url and allPage go into the gotoPage params JSON, and the page is built from the intent
        // that the bridge call started.
        call(from, "gotoPage", "{\"url\":\"" + url + "\",\"allPage\":" + allPage + "}");
        return open(WebPageActivity.class);
    }

    private void assertFirstPage(Activity left) {
        Intent first = started(LoginActivity.class);
        // The login screen must be started with FLAG_ACTIVITY_CLEAR_TASK set (checked by bitmask),
        // and the old screen must be finishing.
        assertTrue((first.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(left.isFinishing());
    }

    /** The loaded page's call: jsbridge.callFunction(JSON.stringify({functionName, params})), off the main thread. */
    private static String call(WebView web, String function, String params) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("functionName", function);
        // addProperty with null params writes JSON null, which is how goBack is sent without
        // params.
        message.addProperty("params", params);
        QuanozaJavascriptBridge bridge = (QuanozaJavascriptBridge) shadowOf(web).getJavascriptInterface("jsbridge");
        // Reports the page as fully loaded before each call, as a page that can call the bridge
        // would be.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        // callFunction runs on its own thread named JavaBridge, as a WebView's interface calls do.
        // get() blocks for the answer and rethrows a failure wrapped in ExecutionException, and
        // idling then runs what the bridge posted to the main thread.
        FutureTask<String> task = new FutureTask<>(() -> bridge.callFunction(message.toString()));
        new Thread(task, "JavaBridge").start();
        String answer = task.get();
        idle();
        return answer;
    }

    /** What the page's handleMessageFromNative receives from the last script native evaluated. */
    private static Message sent(WebView web) {
        // Only a handleMessageFromNative call counts; anything else evaluated last, such as mark's
        // 0 or the injected bridge script, gives null.
        String js = shadowOf(web).getLastEvaluatedJavascript();
        String head = "javascript:QuanozaJavascriptBridge.handleMessageFromNative('";
        if (js == null || !js.startsWith(head) || !js.endsWith("');")) {
            return null;
        }
        // Drops the head and the trailing three characters ');, leaving the escaped string
        // literal.
        String literal = js.substring(head.length(), js.length() - 3);
        StringBuilder json = new StringBuilder();
        for (int i = 0; i < literal.length(); i++) {
            char c = literal.charAt(i);
            if (c == '\\') {
                c = literal.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(literal.substring(i + 1, i + 5), 16);
                    i += 4;
                } else if (c == 'n') {
                    c = '\n';
                }
            }
            json.append(c);
        }
        return new Gson().fromJson(json.toString(), Message.class);
    }

    /** Something else evaluated last, so sent() is null until native talks to the page again. */
    private static void mark(WebView web) {
        // Evaluating 0 replaces the last evaluated script, so sent() returns null until native
        // posts again.
        web.evaluateJavascript("0", null);
    }

    @SuppressWarnings("unchecked")
    private static List<String> uploaded(Activity page, String function, int count) {
        // Waits until the last message is this function, then reads its params as a JSON array of
        // URLs and checks the count.
        waitFor(function, () -> sent(web(page)) != null && function.equals(sent(web(page)).functionName));
        List<String> urls = new Gson().fromJson(sent(web(page)).params, List.class);
        assertEquals(count, urls.size());
        return urls;
    }

    private Dialog share(WebView web, String type, String link, String more) throws Exception {
        // more must start with a comma, because it is pasted into the object after title; the
        // sheet is found by its llQRCode view.
        call(web, "onClickShareButton", "{\"type\":\"" + type + "\",\"shareLink\":\"" + link
                + "\",\"title\":\"分享\"" + (more == null ? "" : more) + "}");
        return dialog(R.id.llQRCode);
    }

    /** The latest dialog on screen holding that view. */
    private static Dialog dialog(int id) {
        // Searches newest first and skips dismissed dialogs; returns null when no shown dialog
        // holds the id.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static WebView tab(MainActivity main, int index) {
        // The first WebView in the fragment's view tree.
        return (WebView) find(main.getFragmentList().get(index).getView(), null);
    }

    private static WebView web(Activity activity) {
        return (WebView) find(activity.getWindow().getDecorView(), null);
    }

    /** The first WebView (text null) or shown TextView with that text under the view. */
    private static View find(View view, String text) {
        // Depth-first, parent before children. With null text any WebView matches whether it is
        // shown or not; otherwise a TextView must be shown (itself and its ancestors visible) and
        // its text must match exactly.
        if (text == null ? view instanceof WebView
                : view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static void idle() {
        // Runs only the tasks that are due now; delayed ones need idleFor, as with the banners.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // A bare PackageInfo is enough for the shadow package manager to report the package as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private Uri photo(String content) throws Exception {
        // The file holds only the given letters, not an image, so uploads are checked by comparing
        // bytes.
        File file = new File(app.getCacheDir(), "picked-" + content + ".png");
        Files.write(file.toPath(), content.getBytes());
        return Uri.fromFile(file);
    }

    /** Getui hands the payload to the app's push service; returns once the service has handled it. */
    private void push(String payload) {
        // The payload goes in as UTF-8 bytes under payload; startCommand(0, 1) runs
        // onStartCommand, and the wait lasts until the service stops itself.
        Intent intent = new Intent(app, QuanozaIntentService.class).putExtra("payload", payload.getBytes(UTF_8));
        QuanozaIntentService service = Robolectric.buildIntentService(QuanozaIntentService.class, intent)
                .create().startCommand(0, 1).get();
        waitFor("the push handled", () -> shadowOf(service).isStoppedBySelf());
    }

    /** The files in the pictures folder the app saves into. */
    private static List<File> pictures() {
        // listFiles gives null when the folder is missing, which is read as empty; the copy into
        // an ArrayList lets callers use removeAll, which the fixed-size Arrays.asList list would
        // reject.
        File[] files = new File(ProjectConfig.DIR_IMG).listFiles();
        return new ArrayList<>(files == null ? Arrays.asList() : Arrays.asList(files));
    }

    private static String decode(View view) throws Exception {
        // Expects an ImageView that shows a BitmapDrawable.
        return decode(((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap());
    }

    /** The QR code filling the bitmap (zxing's whole-image search misses some generated codes). */
    private static String decode(Bitmap bitmap) throws Exception {
        // Pixels are copied row by row as ARGB ints; the PURE_BARCODE hint has zxing treat the
        // image as just the code with its margin, so callers pass the code's own image or a crop
        // of it.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    /** The bytes of a file or of what a url serves. */
    private static byte[] bytes(Object source) {
        // Files are read from disk and any other source is taken as a URL string; failures become
        // unchecked so that bytes works inside lambdas, as in the stream filter.
        try (InputStream in = source instanceof File ? Files.newInputStream(((File) source).toPath())
                : new URL((String) source).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
