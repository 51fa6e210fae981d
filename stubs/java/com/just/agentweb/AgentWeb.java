// Stand-in for the AgentWeb library (not served): builds a WebView into the given parent and loads the url.
package com.just.agentweb;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

  private final WebView webView;

  private AgentWeb(WebView webView) {
    this.webView = webView;
  }

  public static AgentBuilder with(Activity activity) {
    return new AgentBuilder(activity);
  }

  public static AgentBuilder with(Fragment fragment) {
    return new AgentBuilder(fragment.getActivity());
  }

  public WebCreator getWebCreator() {
    return new WebCreator();
  }

  public UrlLoader getUrlLoader() {
    return new UrlLoader();
  }

  public WebLifeCycle getWebLifeCycle() {
    return new WebLifeCycle();
  }

  /**
   * Back goes back in the page history; true when it did.
   */
  public boolean handleKeyEvent(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return false;
  }

  public class WebCreator {
    public WebView getWebView() {
      return webView;
    }
  }

  public class UrlLoader {
    public void loadUrl(String url) {
      webView.loadUrl(url);
    }
  }

  public class WebLifeCycle {
    /**
     * Only the WebView's own onResume and onPause are called here, while the AgentWeb library also
     * resumes and pauses the WebView's JavaScript timers at these points.
     */
    public void onResume() {
      webView.onResume();
    }

    public void onPause() {
      webView.onPause();
    }

    public void onDestroy() {
      ViewGroup parent = (ViewGroup) webView.getParent();
      if (parent != null) {
        parent.removeView(webView);
      }
      webView.destroy();
    }
  }

  public static class AgentBuilder {
    private final Activity activity;
    private ViewGroup parent;
    private ViewGroup.LayoutParams layoutParams;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    AgentBuilder(Activity activity) {
      this.activity = activity;
    }

    public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
      this.parent = parent;
      this.layoutParams = layoutParams;
      return this;
    }

    /** No progress indicator is drawn by this stand-in. */
    public AgentBuilder closeIndicator() {
      return this;
    }

    public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
      this.webViewClient = webViewClient;
      return this;
    }

    public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
      this.webChromeClient = webChromeClient;
      return this;
    }

    public PreAgentWeb createAgentWeb() {
      // Only JavaScript is switched on, and the bare WebView is added straight to the parent, so
      // the library's default WebSettings and its wrapping layout are not applied.
      WebView webView = new WebView(activity);
      webView.getSettings().setJavaScriptEnabled(true);
      if (webViewClient != null) {
        webView.setWebViewClient(webViewClient);
      }
      if (webChromeClient != null) {
        webView.setWebChromeClient(webChromeClient);
      }
      parent.addView(webView, layoutParams);
      return new PreAgentWeb(new AgentWeb(webView));
    }
  }

  public static class PreAgentWeb {
    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
      this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
      return this;
    }

    /** A null or empty url loads nothing yet. */
    public AgentWeb go(String url) {
      if (!TextUtils.isEmpty(url)) {
        agentWeb.webView.loadUrl(url);
      }
      return agentWeb;
    }
  }
}
