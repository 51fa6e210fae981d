/*
 * Checks the rules that LoginSaver, HttpSaver, UrlConstant and Config.Coupon apply to saved state,
 * in a plain Robolectric run without AppTest. The cases cover rewriting the shop-owner cookie,
 * parsing token and new-user values out of cookie strings, what counts as logged in and what
 * clearing removes, and reading the environment from AppConfig's extra and webExtra JSON. They
 * also cover building web addresses from role and config, and formatting coupon text. Several
 * tests first assert that nothing is saved yet. user() and config() build the inputs each case
 * saves.
 */
package com.quanoza.mini;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.quanoza.mini.bean.AppConfig;
import com.quanoza.mini.bean.Config;
import com.quanoza.mini.bean.User;
import com.quanoza.mini.constant.UrlConstant;
import com.quanoza.mini.sp.HttpSaver;
import com.quanoza.mini.sp.LoginSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rules of the saved login and config state, and what the app derives from it. */
@RunWith(RobolectricTestRunner.class)
public class SaverRulesTest {
    private static final LoginSaver LOGIN = LoginSaver.INSTANCE;
    private static final UrlConstant URLS = UrlConstant.INSTANCE;

    /** The new-user flag saveIsNewUser keeps (in memory only; nothing in the app reads it back yet). */
    static boolean isNewUser() {
        try {
            // Reads LoginSaver's static isNewUser field directly; getBoolean(null) works only
            // because the field is static. A missing field fails the test as an AssertionError.
            Field field = LoginSaver.class.getDeclaredField("isNewUser");
            field.setAccessible(true);
            return field.getBoolean(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static User user(boolean shopOwner) {
        User user = new User();
        user.setId("7");
        user.setIsShopOwner(shopOwner);
        return user;
    }

    /**
     * Saves a fresh AppConfig with only the two JSON strings set; its other fields, mock included,
     * keep their defaults.
     */
    private static void config(String extra, String webExtra) {
        AppConfig config = new AppConfig();
        config.extra = extra;
        config.webExtra = webExtra;
        HttpSaver.saveAppConfig(config);
    }

    @Test
    public void shopOwnerCookieIsRewrittenInPlace() {
        // With no cookie list saved yet, setting the flag does nothing and the list stays null.
        LOGIN.saveIsShopOwnerCookie(true);
        assertNull(LOGIN.getCookies());

        LOGIN.saveCookies(new ArrayList<>(Arrays.asList("token=w1; path=/", "isShopOwner=false; path=/",
                "isShopOwner.sig=abc; path=/", "isNewUser=true; path=/")));
        // Only the entry starting isShopOwner= is rewritten, in place at index 1. The
        // isShopOwner.sig entry, which shares the prefix, and the other entries keep their text
        // and order.
        LOGIN.saveIsShopOwnerCookie(true);
        assertEquals(Arrays.asList("token=w1; path=/", "isShopOwner=true; path=/",
                "isShopOwner.sig=abc; path=/", "isNewUser=true; path=/"), LOGIN.getCookies());
        LOGIN.saveIsShopOwnerCookie(false);
        assertEquals("isShopOwner=false; path=/", LOGIN.getCookies().get(1));
        assertEquals("isShopOwner.sig=abc; path=/", LOGIN.getCookies().get(2));
    }

    @Test
    public void cookieValuesAreParsed() {
        // With no token saved the value is empty. The value runs from after the first = up to the
        // first ;: token=a=b gives a=b. With no = in the string, the part before ; is returned.
        assertEquals("", LOGIN.getWebViewToken());
        LOGIN.saveWebViewToken("token=abc123; path=/");
        assertEquals("abc123", LOGIN.getWebViewToken());
        LOGIN.saveWebViewToken("token=a=b; path=/");
        assertEquals("a=b", LOGIN.getWebViewToken());
        LOGIN.saveWebViewToken("plain; path=/");
        assertEquals("plain", LOGIN.getWebViewToken());

        // saveIsNewUser takes the value the same way and stores true only for lower-case true: the
        // bare string true counts, TRUE does not.
        LOGIN.saveIsNewUser("isNewUser=true; path=/");
        assertTrue(isNewUser());
        LOGIN.saveIsNewUser("isNewUser=false; path=/");
        assertFalse(isNewUser());
        LOGIN.saveIsNewUser("true");
        assertTrue(isNewUser());
        LOGIN.saveIsNewUser("isNewUser=TRUE");
        assertFalse(isNewUser());
    }

    @Test
    public void loginNeedsFlagAndUserAndClears() {
        // isLogin needs both the flag saveLoginData sets and a saved user. saveUser alone is not
        // enough, and saving a null user afterwards makes it false again.
        assertFalse(LOGIN.isLogin());
        LOGIN.saveUser(user(false));
        assertFalse(LOGIN.isLogin());
        LOGIN.saveLoginData(user(true), null);
        assertTrue(LOGIN.isLogin());
        assertEquals(Boolean.TRUE, LOGIN.isShopOwner());
        LOGIN.saveToken("t1");
        LOGIN.saveWebViewToken("token=w1");
        LOGIN.saveCookies(new ArrayList<>(Arrays.asList("token=w1; path=/")));

        // Clearing resets everything: user, shop-owner flag and cookies become null, and both
        // tokens become empty strings.
        LOGIN.clearLoginData();
        assertFalse(LOGIN.isLogin());
        assertNull(LOGIN.getUser());
        assertNull(LOGIN.isShopOwner());
        assertNull(LOGIN.getCookies());
        assertEquals("", LOGIN.getToken());
        assertEquals("", LOGIN.getWebViewToken());

        LOGIN.saveLoginData(user(false), "wechat");
        LOGIN.saveUser(null);
        assertFalse(LOGIN.isLogin());
    }

    @Test
    public void environmentComesFromConfigExtra() {
        // With no config saved, the environment counts as production and the phone flag is off. An
        // empty extra, an empty branch and the branch text product still count as production; -dev
        // does not.
        assertTrue(HttpSaver.isProductEnv());
        assertFalse(HttpSaver.isBelievablePhone());
        config("", null);
        assertTrue(HttpSaver.isProductEnv());
        config("{\"serverBranch\":\"\"}", null);
        assertTrue(HttpSaver.isProductEnv());
        config("{\"serverBranch\":\"product\"}", null);
        assertTrue(HttpSaver.isProductEnv());
        config("{\"serverBranch\":\"-dev\",\"isBelievablePhone\":true}", null);
        assertFalse(HttpSaver.isProductEnv());
        assertTrue(HttpSaver.isBelievablePhone());
        // Unparseable extra counts as production with no phone flag. parseExtraEntity returns null
        // for it, and for JSON that is an array.
        config("{\"serverBranch\":", null);
        assertTrue(HttpSaver.isProductEnv());
        assertFalse(HttpSaver.isBelievablePhone());

        AppConfig config = new AppConfig();
        config.extra = "{\"serverBranch\":";
        config.webExtra = "[1]";
        assertNull(config.parseExtraEntity());
        assertNull(config.parseExtraWebEntity());
        // Fields missing from the JSON take defaults: isOpenHttps true, isBelievablePhone false,
        // serverBranch empty.
        config.extra = "{\"serverBranch\":\"-t\"}";
        config.webExtra = "{\"isOpenHttps\":false}";
        AppConfig.ExtraJsonEntity extra = config.parseExtraEntity();
        assertEquals("-t", extra.serverBranch);
        assertTrue(extra.isOpenHttps);
        assertFalse(extra.isBelievablePhone);
        assertEquals("", config.parseExtraWebEntity().serverBranch);
        assertFalse(config.parseExtraWebEntity().isOpenHttps);
    }

    @Test
    public void webUrlsFollowRoleAndConfig() {
        // With no config saved and no user, the four tabs use HTTPS production addresses.
        assertEquals(Arrays.asList("https://kong.xinpinget.com/distribution/store/home",
                "https://kong.xinpinget.com/distribution/store/right/index",
                "https://kong.xinpinget.com/distribution/store/category/list",
                "https://kong.xinpinget.com/distribution/store/mine"), URLS.getMainTabUrlList());

        // Tab 1 follows the saved user: a shop owner gets the store page, others the rights page.
        LOGIN.saveLoginData(user(true), null);
        assertEquals("https://kong.xinpinget.com/distribution/store/store", URLS.getTabUrl(1));
        LOGIN.saveUser(user(false));
        assertEquals("https://kong.xinpinget.com/distribution/store/right/index", URLS.getTabUrl(1));

        // webExtra's branch goes into the host and isOpenHttps false gives http. A saved config
        // whose webExtra is null also gives http, unlike having no config at all.
        config(null, "{\"serverBranch\":\"-dev\",\"isOpenHttps\":false}");
        assertEquals("http://kong-dev.xinpinget.com/distribution/store/mine", URLS.getTabUrl(3));
        config(null, "{\"serverBranch\":\"-dev\"}");
        assertEquals("https://kong-dev.xinpinget.com/distribution/x", URLS.getUrl("/x"));
        config(null, null);
        assertEquals("http://kong.xinpinget.com/distribution/store/home", URLS.getTabUrl(0));

        // isTabUrl compares whole strings against the current tab list, now on http. Scheme, query
        // and role all count, and null is false.
        assertTrue(URLS.isTabUrl("http://kong.xinpinget.com/distribution/store/right/index"));
        assertFalse(URLS.isTabUrl("http://kong.xinpinget.com/distribution/store/store"));
        assertFalse(URLS.isTabUrl("https://kong.xinpinget.com/distribution/store/home"));
        assertFalse(URLS.isTabUrl("http://kong.xinpinget.com/distribution/store/home?x=1"));
        assertFalse(URLS.isTabUrl(null));
        // Once the user is a shop owner, the store page replaces the rights page in the tab list.
        LOGIN.saveUser(user(true));
        assertTrue(URLS.isTabUrl("http://kong.xinpinget.com/distribution/store/store"));
    }

    private static String couponText(Integer amount, String type) {
        Config.Coupon coupon = new Config.Coupon();
        coupon.setAmount(amount);
        coupon.setType(type);
        return coupon.getCouponInfo().toString();
    }

    @Test
    public void couponInfoShowsAmountAndUnit() {
        // Only discount gets the discount unit after the amount. rebate, any other type and a null
        // type all get the money unit.
        assertEquals("  完成可获得 8 折优惠券奖励", couponText(8, "discount"));
        assertEquals("  完成可获得 20 元优惠券奖励", couponText(20, "rebate"));
        assertEquals("  完成可获得 5 元优惠券奖励", couponText(5, "gift"));
        assertEquals("  完成可获得 5 元优惠券奖励", couponText(5, null));

        Config.Coupon coupon = new Config.Coupon();
        coupon.setAmount(30);
        coupon.setType("rebate");
        SpannableStringBuilder info = coupon.getCouponInfo();
        // The text starts with an image span over its first character. The amount with a space on
        // each side is its one coloured span, 0xFFF23030.
        assertEquals(1, info.getSpans(0, 1, ImageSpan.class).length);
        ForegroundColorSpan[] red = info.getSpans(0, info.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals(0xFFF23030, red[0].getForegroundColor());
        assertEquals(" 30 ", info.subSequence(info.getSpanStart(red[0]), info.getSpanEnd(red[0])).toString());
    }
}
