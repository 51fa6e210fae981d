package com.quanoza.mini;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvemex.bindingadapter.imageview.ViewBindingAdapter;
import com.melvemex.widget.textview.AwesomeTextView;
import com.quanoza.mini.constant.UrlConstant;
import com.quanoza.mini.jsbridge.QuanozaJavascriptBridge;
import com.quanoza.mini.util.binding.FontAttrsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the bridge's messages, the font codes and the shaped views. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void bridgeEscapesMessagesAndAnswersUnknownFunctions() {
        WebView webView = new WebView(context);
        QuanozaJavascriptBridge bridge = new QuanozaJavascriptBridge(webView);
        assertSame(bridge, shadowOf(webView).getJavascriptInterface("jsbridge"));
        webView.loadUrl(UrlConstant.INSTANCE.getUrl("/store/home"));
        bridge.loadQuanozaJavascriptBridge();

        assertEquals("function_not_found", bridge.callFunction("{\"functionName\":\"noSuchFunction\",\"params\":\"x\"}"));
        assertEquals("function_not_found", bridge.callFunction(""));
        assertNull(bridge.callFunction("{\"functionName\":\"getNativeToken\"}"));

        String prefix = "javascript:QuanozaJavascriptBridge.handleMessageFromNative('";
        bridge.callFunction("pay", "{\"pay_result\":\"fail\",\"error_msg\":\"a\\nb\"}", null);
        assertEquals(prefix + "{\\\"functionName\\\":\\\"pay\\\",\\\"params\\\":\\\"{\\\\\\\"pay_result\\\\\\\":"
                + "\\\\\\\"fail\\\\\\\",\\\\\\\"error_msg\\\\\\\":\\\\\\\"a\\\\\\\\nb\\\\\\\"}\\\"}');",
                shadowOf(webView).getLastEvaluatedJavascript());
        bridge.callFunction("onSharedComplete", "", null);
        assertEquals(prefix + "{\\\"functionName\\\":\\\"onSharedComplete\\\",\\\"params\\\":\\\"\\\"}');",
                shadowOf(webView).getLastEvaluatedJavascript());
        bridge.callFunction("goBack", null, null);
        assertEquals(prefix + "{\\\"functionName\\\":\\\"goBack\\\"}');", shadowOf(webView).getLastEvaluatedJavascript());
        bridge.callFunction("say", "it's\nover", null);
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith(prefix) && !script.contains("\n") && !script.contains("it's"));
    }

    private TextView font(String code) {
        TextView view = new TextView(context);
        FontAttrsAdapter.setTextViewTypeFace(view, code);
        return view;
    }

    @Test
    public void fontCodesPickTypefaces() {
        Typeface initial = new TextView(context).getTypeface();
        assertSame(FontAttrsAdapter.getMediumTypeface(context), font("ps").getTypeface());
        assertSame(FontAttrsAdapter.getLightTypeface(context), font("pl").getTypeface());
        assertSame(FontAttrsAdapter.getRegularTypeface(context), font("pr").getTypeface());
        assertEquals(Typeface.create("sans-serif-light", Typeface.NORMAL), font("l").getTypeface());
        assertEquals(Typeface.create("sans-serif-medium", Typeface.NORMAL), font("sm").getTypeface());
        assertEquals(Typeface.create("sans-serif", Typeface.NORMAL), font("r").getTypeface());
        assertEquals(Typeface.BOLD, font("m").getTypeface().getStyle());
        assertEquals(initial, font("x").getTypeface());
        assertEquals(initial, font("bold").getTypeface());
    }

    @Test
    public void avatarShowsDefaultHeadNotAnEarlierPicture() {
        ImageView avatar = new ImageView(context);
        avatar.setImageResource(R.drawable.icon_logo);
        ViewBindingAdapter.avatarUrl(avatar, "http://127.0.0.1:1/gone.png");
        assertEquals(R.drawable.ic_head_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }

    private static int color(Drawable drawable) {
        return ((GradientDrawable) drawable).getColor().getDefaultColor();
    }

    @Test
    public void shapeFollowsRatioAndDisabledColour() {
        AwesomeTextView shaped = new AwesomeTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.ratio, "1.5")
                .addAttribute(R.attr.btnColor, "#ff00ff00")
                .addAttribute(R.attr.disable_btn_color, "#ffcccccc")
                .build());
        shaped.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(200, shaped.getMeasuredHeight());
        StateListDrawable states = (StateListDrawable) shaped.getBackground();
        assertEquals(0xff00ff00, color(states.getCurrent()));
        shaped.setEnabled(false);
        assertEquals(0xffcccccc, color(shaped.getBackground().getCurrent()));

        AwesomeTextView plain = new AwesomeTextView(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.btnColor, "#ff0000ff").build());
        plain.setText("text");
        plain.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertTrue(plain.getMeasuredHeight() < 200);
        plain.setEnabled(false);
        assertEquals(0xff0000ff, color(plain.getBackground()));

        AwesomeTextView coded = new AwesomeTextView(context);
        coded.setRatio(2);
        coded.setFillColor(0xff123456);
        coded.invalidateShape();
        coded.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(150, coded.getMeasuredHeight());
        assertEquals(0xff123456, color(coded.getBackground().getCurrent()));
        coded.setEnabled(false);
        assertEquals("no disabled colour set, the fill stays", 0xff123456, color(coded.getBackground().getCurrent()));
    }
}
