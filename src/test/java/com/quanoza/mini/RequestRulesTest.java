/*
 * Checks, without any screen, the parts the network jobs depend on. It covers the JSON that
 * RetrofitAsyncTask's own converter writes for GraphQL query and variable bodies. It covers how
 * RxHelper turns BaseModel and BaseMapModel replies into values or ApiException errors, and how
 * DefaultDisposableObserver answers each error with a toast or a LoginExpireEvent. It covers how
 * UserRepository keeps the login cookies and sends the saved token. body() serialises a request
 * object exactly as a request would carry it, and run() subscribes and waits until the stream
 * ends.
 */
package com.quanoza.mini;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melvemex.http.ApiException;
import com.melvemex.http.BaseMapModel;
import com.melvemex.http.BaseModel;
import com.melvemex.http.DefaultDisposableObserver;
import com.melvemex.http.RxHelper;
import com.melvemex.rxbus.LoginExpireEvent;
import com.melvemex.rxbus.RxBus;
import com.quanoza.mini.bean.ThirdLoginBody;
import com.quanoza.mini.http.RetrofitAsyncTask;
import com.quanoza.mini.http.graphql.UserOperates;
import com.quanoza.mini.http.module.ThirdLoginRequestBody;
import com.quanoza.mini.http.module.ThirdRegisterRequestBody;
import com.quanoza.mini.http.module.root.RequestBodyRoot;
import com.quanoza.mini.http.module.root.RequestQueryRoot;
import com.quanoza.mini.http.repository.UserRepository;
import com.quanoza.mini.sp.LoginSaver;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Rules the network jobs rest on: request texts and bodies, reply handling, cookies. */
public class RequestRulesTest extends AppTest {

    /** The JSON body the app's Retrofit converter writes for a request object. */
    private static JsonObject body(Object root, Type type) throws IOException {
        // The client's own requestBodyConverter is used, so whatever converter the app registered
        // applies. The written bytes are parsed back as a JsonObject for field checks.
        Buffer buffer = new Buffer();
        RetrofitAsyncTask.getInstance().retrofit
                .<Object>requestBodyConverter(type, new Annotation[0], new Annotation[0])
                .convert(root).writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    private static String query(RequestQueryRoot root) throws IOException {
        // The GraphQL text sits in the query field of the written body.
        return body(root, RequestQueryRoot.class).get("query").getAsString();
    }

    @Test
    public void graphqlLiteralsAreEscaped() throws IOException {
        // Quotes and backslashes in an argument are escaped inside the literal: the input 138"00\1
        // appears as "138\"00\\1". A null phone is written as the word null inside quotes.
        assertEquals("{\n   getVerificationCode(phone:\"138\\\"00\\\\1\")\n}",
                query(UserOperates.INSTANCE.getVerificationCode("138\"00\\1")));
        assertEquals("{\n   getVerificationCode(phone:\"13800000000\")\n}",
                query(UserOperates.INSTANCE.getVerificationCode("13800000000")));
        assertEquals("{\n   login(phone:\"null\", code:\"12\\\"3\\\\\")\n}",
                query(UserOperates.INSTANCE.login(null, "12\"3\\")));
        // The input a\"b (backslash, quote) comes out as a\\\"b: each character is escaped once.
        assertEquals("mutation{\n  fanUser(inviteCode:\"a\\\\\\\"b\")\n}",
                query(UserOperates.INSTANCE.setInviteCode("a\\\"b")));
    }

    @Test
    public void requestBodiesCarryQueryAndVariables() throws IOException {
        // A query-only root serialises to the query field alone, with no variables key.
        JsonObject plain = body(UserOperates.INSTANCE.logout(), RequestQueryRoot.class);
        assertEquals("{\"query\":\"{\\n   logout\\n}\"}", plain.toString());
        // getInstance hands out a kept root. A second call with other text must carry the new
        // query, not the first one; the api.module.root class follows the same rule.
        RequestQueryRoot.getInstance("{ logout }");
        assertEquals("the kept body follows the query", "{ userInfo }", query(RequestQueryRoot.getInstance("{ userInfo }")));
        com.quanoza.mini.api.module.root.RequestQueryRoot.getInstance("{ logout }");
        assertEquals("{\"query\":\"{ userInfo }\"}", body(com.quanoza.mini.api.module.root.RequestQueryRoot
                .getInstance("{ userInfo }"), com.quanoza.mini.api.module.root.RequestQueryRoot.class).toString());

        ThirdLoginBody wechat = new ThirdLoginBody();
        wechat.setOpenId("o1");
        wechat.setUnionId("u1");
        wechat.setName("Ann \"A\"");
        // A body root carries the query and the typed variables and nothing else, so size is 2.
        // The quoted name stays escaped inside data.
        JsonObject login = body(RequestBodyRoot.INSTANCE.build(UserOperates.INSTANCE.queryWechatLogin(),
                new ThirdLoginRequestBody(wechat)), new TypeToken<RequestBodyRoot<ThirdLoginRequestBody>>() {}.getType());
        assertEquals("query($data: WechatLoginInput!){\n  wechatLogin(data:$data)\n}", login.get("query").getAsString());
        assertEquals("{\"data\":{\"openId\":\"o1\",\"unionId\":\"u1\",\"name\":\"Ann \\\"A\\\"\"}}",
                login.get("variables").toString());
        assertEquals(2, login.size());

        // The register body puts phone and code beside the nested data object.
        JsonObject register = body(RequestBodyRoot.INSTANCE.build(UserOperates.INSTANCE.wechatRegister(),
                new ThirdRegisterRequestBody(wechat, "13800000000", "123456")),
                new TypeToken<RequestBodyRoot<ThirdRegisterRequestBody>>() {}.getType());
        JsonObject vars = register.getAsJsonObject("variables");
        assertEquals("13800000000", vars.get("phone").getAsString());
        assertEquals("123456", vars.get("code").getAsString());
        assertEquals("u1", vars.getAsJsonObject("data").get("unionId").getAsString());
    }

    private static <T> TestObserver<T> run(Observable<T> observable) {
        // Repository calls reply through the network, so this waits until the TestObserver has
        // seen onComplete or onError.
        TestObserver<T> observer = observable.test();
        waitFor("the reply", observer::isTerminated);
        return observer;
    }

    private static <T> BaseMapModel<T> mapModel(boolean ok, String msg, Map<String, T> data) {
        BaseMapModel<T> model = new BaseMapModel<>();
        model.ok = ok;
        model.msg = msg;
        model.data = data;
        return model;
    }

    @Test
    public void rxHelperTurnsRepliesIntoValuesOrErrors() {
        // ok is left false, so handleResult fails with an ApiException carrying msg and drops
        // data.
        BaseModel<String> failed = new BaseModel<>();
        failed.msg = "验证码错误";
        failed.data = "ignored";
        run(Observable.just(failed).compose(RxHelper.handleResult()))
                .assertNoValues().assertError(e -> e instanceof ApiException && "验证码错误".equals(e.getMessage()));

        // ok with null data completes without a value rather than emitting null, which RxJava 2
        // does not allow.
        BaseModel<String> empty = new BaseModel<>();
        empty.ok = true;
        run(Observable.just(empty).compose(RxHelper.handleResult())).assertComplete().assertNoValues();

        // handleMapResult picks the named key from data. A missing key completes empty, and ok
        // false fails even when the key is present.
        run(Observable.just(mapModel(true, "", Collections.singletonMap("login", "tok")))
                .compose(RxHelper.handleMapResult("login"))).assertResult("tok");
        run(Observable.just(mapModel(true, "", Collections.singletonMap("other", "tok")))
                .compose(RxHelper.handleMapResult("login"))).assertResult();
        run(Observable.just(mapModel(false, "登录已过期", Collections.singletonMap("login", "tok")))
                .compose(RxHelper.handleMapResult("login")))
                .assertError(e -> e instanceof ApiException && "登录已过期".equals(e.getMessage()));
    }

    @Test
    public void observerToastsErrorsAndReportsExpiredLogin() {
        List<Throwable> handed = new ArrayList<>();
        DefaultDisposableObserver<Object> observer = new DefaultDisposableObserver<Object>() {
            @Override public void _onNext(Object o) {}
            @Override public void _onError(Throwable e) { handed.add(e); }
            @Override public void _onCompleted() {}
        };
        int[] expired = {0};
        Disposable bus = RxBus.getInstance().subscribe(LoginExpireEvent.class, e -> expired[0]++);

        // An ApiException is shown as its own message, and an IOException gets the generic network
        // toast.
        observer.onError(new ApiException("验证码错误"));
        waitFor("toast", () -> ShadowToast.shownToastCount() == 1);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        observer.onError(new IOException("refused"));
        waitFor("toast", () -> ShadowToast.shownToastCount() == 2);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Neither the empty-message ApiException nor the 401 adds a toast, and together they post
        // exactly one LoginExpireEvent. A 500 then gets the generic toast and no event.
        observer.onError(new ApiException(""));
        observer.onError(new HttpException(Response.error(401, ResponseBody.create(null, ""))));
        waitFor("expiry event", () -> expired[0] == 1);
        assertEquals(2, ShadowToast.shownToastCount());

        observer.onError(new HttpException(Response.error(500, ResponseBody.create(null, ""))));
        waitFor("toast", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("网络异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, expired[0]);
        // Every error still reaches _onError, whether it was shown or not: five errors, five
        // calls.
        assertEquals(5, handed.size());
        bus.dispose();
    }

    @Test
    public void setCookiesAreSavedAndTheTokenIsSent() {
        // Starts logged out so the login below fills the cookie list from scratch.
        LoginSaver.INSTANCE.clearLoginData();
        UserRepository repository = new UserRepository();
        String phone = "19900007311";
        run(repository.getVerificationCode(phone)).assertComplete();
        // The login emits the API token, which differs from the web-view token held in the first
        // cookie.
        String token = run(repository.login(phone, server.lastCode(phone))).values().get(0);

        List<String> cookies = LoginSaver.INSTANCE.getCookies();
        // Four cookies are kept in reply order: token first, the shop-owner signature third. The
        // new-user flag is read through SaverRulesTest's reflection helper.
        assertEquals(4, cookies.size());
        assertTrue(cookies.get(2).startsWith("isShopOwner.sig="));
        String webToken = LoginSaver.INSTANCE.getWebViewToken();
        assertEquals("token=" + webToken + "; path=/", cookies.get(0));
        assertNotEquals(token, webToken);
        assertTrue(SaverRulesTest.isNewUser());

        // Without cookies, only the saved token the client sends lets the server know the user.
        LoginSaver.INSTANCE.saveCookies(new ArrayList<>());
        // With the cookie list empty, logout fails with an HttpException. Once the login's token
        // is saved, it succeeds.
        run(repository.logout()).assertError(HttpException.class);
        LoginSaver.INSTANCE.saveToken(token);
        run(repository.logout()).assertComplete().assertNoErrors();

        // A second login of the same phone marks the user as no longer new.
        run(repository.getVerificationCode(phone)).assertComplete();
        run(repository.login(phone, server.lastCode(phone))).assertValueCount(1);
        assertFalse(SaverRulesTest.isNewUser());
    }
}
