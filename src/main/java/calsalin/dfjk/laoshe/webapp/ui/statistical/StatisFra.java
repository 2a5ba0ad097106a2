/*
 * Hosts the statistics web app in a WebView and links it to a native title bar in both directions.
 * The home URL carries the saved token; JsBridge lets the page open native screens, push title-bar
 * state through onUrlChange, and confirm back navigation through isBack. Title-bar taps call page
 * functions such as reqBack, reqIndexPage, reqLogout and reqChooseOrg. When a form is open, back
 * and home first call reqBack, remembering in backToIndex which button was tapped. The page then
 * answers through isBack. The WebView is static so that the static handleKeyDown can serve the
 * host's back key.
 */
package calsalin.dfjk.laoshe.webapp.ui.statistical;

import android.coamctech.library.wlog.WLog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.TitleBean;
import calsalin.dfjk.laoshe.webapp.entitys.UserInfoBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.main.WebViewActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.BaseLazyFragment;
import com.fenbelix.sdk.common.ErrorPageManager;
import com.fenbelix.sdk.common.RetryCallback;
import com.fenbelix.sdk.utils.ClickUtils;
import com.fenbelix.sdk.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisFra extends BaseLazyFragment {

    private TextView leftTv;
    private TextView titleText;
    private ImageView backIv;
    private ImageView rightIv;
    /**
     * Static, so it holds the view found by the most recently initialised instance, and
     * goBackIfPossible uses that one.
     */
    private static WebView webView;
    /**
     * Reloaded on retry and when the fragment is hidden or shown; the page-start check hides the
     * back icon only on an exact match with this string.
     */
    public String homeUrl;
    /**
     * Set by updateTitle; decides whether the right icon logs out or goes home.
     */
    private boolean logoutShown;

    /**
     * Maps a URL without its '#' part to the last title received for it, so a revisited page shows
     * its title as soon as loading starts.
     */
    private Map<String, String> pageTitles = new HashMap<>();
    private ProgressBar progressBar;
    /**
     * The bar is created only when this is true, and every use of progressBar checks the same
     * flag, so with false it stays null.
     */
    private boolean showProgress = false;
    private boolean loadingEnabled = true;
    /**
     * True while the page reports an open form; back and home then ask the page through reqBack
     * instead of navigating directly.
     */
    private Boolean saveForm = false;
    /**
     * Records which button started the reqBack round trip: false for back, true for home. isBack
     * reads it after the page confirms.
     */
    private Boolean backToIndex = false;

    @Override
    protected void loadData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.statis_fra_main;
    }

    @Override
    public void initViews() {
        // initPage must run first because findViews, called inside it, assigns the webView that
        // initWebSettings configures.
        initPage();

        initWebSettings();
    }

    public void initPage() {
        ARouter.getInstance().inject(this);
        //初始化控件
        findViews();
        homeUrl = "https://app.example/?token=" + AppPreferences.getToken();
        if (!TextUtils.isEmpty(homeUrl)) {
            webView.loadUrl(homeUrl);
        }
        //JS调用java代码
        webView.addJavascriptInterface(new JsBridge(), "android");
        //错误页面
        ErrorPageManager.init(activity, new RetryCallback() {
            //重试回调
            @Override
            public void onRetry() {
                // The retry callback is not guaranteed to arrive on the main thread, and the
                // WebView and error page must be touched there, so the work is posted to the main
                // looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(homeUrl)) {
                            webView.loadUrl(homeUrl);
                            ErrorPageManager.getInstance().hideError();
                        }
                    }
                });
            }
        });
    }

    private void findViews() {
        // Views are looked up in the host activity's hierarchy, not in the fragment's own view.
        titleText = (TextView) activity.findViewById(R.id.webview_title_text);
        leftTv = (TextView) activity.findViewById(R.id.webview_left_tv);
        leftTv.setOnClickListener(this);
        backIv = (ImageView) activity.findViewById(R.id.webview_left_iv);
        backIv.setOnClickListener(this);
        rightIv = (ImageView) activity.findViewById(R.id.webview_right_iv);
        rightIv.setOnClickListener(this);
        webView = (WebView) activity.findViewById(R.id.webview);
        if (showProgress) {
            // Builds a 2 dp bar pinned at x=0, y=0 across the WebView; the ClipDrawable shows the
            // blue fill horizontally in proportion to the progress level.
            progressBar = new ProgressBar(
                    activity, null, android.R.attr.textViewStyle);
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, NetworkUtils.dp2px(activity, 2.0F), 0, 0));
            Drawable drawable = new ClipDrawable(new ColorDrawable(Color.BLUE), Gravity.START, ClipDrawable.HORIZONTAL);
            progressBar.setProgressDrawable(drawable);
            webView.addView(progressBar);
        }
    }

    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Gives the WebView focus so page inputs and keys reach it.
        webView.requestFocus();
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new PageClient());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on both hide and show, so every switch reloads the home page and drops the page
        // history.
        if (!TextUtils.isEmpty(homeUrl)) {
            webView.loadUrl(homeUrl);
        }
    }


    @Override
    public void widgetOnClick(View v) {
        if (v == backIv) {
            // Debounced by id so that a quick double tap does not step back twice.
            if (!ClickUtils.isFastDoubleClick(R.id.webview_left_iv)) {
                if (saveForm) {
                    // Back during a form: the page decides, and a later isBack("true") leads to a
                    // history step, not the index page.
                    backToIndex = false;
                    webView.loadUrl("javascript: reqBack()");
                } else {
                    goBackIfPossible();
                }
            }
        } else if (v == rightIv) {
            // The right icon shows either logout or home, as set by updateTitle; only the home
            // action is routed through reqBack when a form is open.
            if (logoutShown) {
                webView.loadUrl("javascript: reqLogout()");
            } else {
                if (saveForm) {
                    backToIndex = true;
                    webView.loadUrl("javascript: reqBack()");
                } else {
                    webView.loadUrl("javascript: reqIndexPage()");
                }
            }
        } else if (v == leftTv) {
            webView.loadUrl("javascript: reqChooseOrg()");
        }
    }


    //JS调用java代码
    private class JsBridge {

        @JavascriptInterface
        public void statistics(String values) {
            WLog.i("reqStatis values:" + values);
            UserInfoBean userInfoBean = JSONObject.parseObject(values, UserInfoBean.class);
            AppPreferences.setToken(userInfoBean.getSessionId());
            if ("forScroll".equals(userInfoBean.getfScroll())) {
                startActivity(new Intent(activity, StatisRiskAct.class).
                        putExtra("flag", userInfoBean.getfScroll()));
            } else {
                startActivity(new Intent(activity, StatisMainAct.class).
                        putExtra("flag", userInfoBean.getfScroll()));
            }
        }

        // webview可以监听url的变化 从而修改title
        @JavascriptInterface
        public void onUrlChange(String values) {
            WLog.d("onUrlChange values:" + values);
            final TitleBean titleBean = JSONObject.parseObject(values, TitleBean.class);
            new Thread() {
                public void run() {
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            updateTitle(titleBean);
                        }
                    });
                    super.run();
                }
            }.start();

        }

        @JavascriptInterface
        public void isBack(String values) {
            WLog.d("isBack values:" + values);

            if (!TextUtils.isEmpty(values) && values.contains("true")) {
                new Thread() {
                    public void run() {
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (backToIndex) {
                                    webView.loadUrl("javascript: reqIndexPage()");
                                } else {
                                    goBackIfPossible();
                                }
                            }
                        });
                        super.run();
                    }
                }.start();
            }
        }
    }


    /**
     * Applies one title-bar state from the page. A missing saveForm counts as false. An empty
     * icons string leaves the left, right and back controls as they were, apart from the title
     * rule. For icons "chooseorg,home,back": the org name shows on the left, the home image
     * appears with logoutShown false, and back shows. When both logout and home are present, home
     * wins because it is checked last.
     */
    public void updateTitle(TitleBean titleBean) {
        if (titleBean.getSaveForm() != null) {
            saveForm = titleBean.getSaveForm();
        } else {
            saveForm = false;
        }

        if (!TextUtils.isEmpty(titleBean.getTitle())) {
            titleText.setText(titleBean.getTitle());
            // The back icon is hidden on the "数据统计" title, but a non-empty icons string below
            // overrides this by its "back" entry.
            if (TextUtils.equals("数据统计", titleBean.getTitle())) {
                backIv.setVisibility(View.GONE);
            } else {
                backIv.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(titleBean.getIcons())) {

            if (titleBean.getIcons().contains("chooseorg")) {
                leftTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(titleBean.getOrgName())) {
                    leftTv.setText(titleBean.getOrgName());
                }
            } else {
                leftTv.setVisibility(View.GONE);
            }
            if (titleBean.getIcons().contains("logout") || titleBean.getIcons().contains("home")) {
                rightIv.setVisibility(View.VISIBLE);

                if (titleBean.getIcons().contains("logout")) {
                    rightIv.setImageResource(R.drawable.title_signout);
                    logoutShown = true;
                }

                if (titleBean.getIcons().contains("home")) {
                    rightIv.setImageResource(R.drawable.title_home);
                    logoutShown = false;
                }
            } else {
                rightIv.setVisibility(View.GONE);
            }

            if (titleBean.getIcons().contains("back")) {
                backIv.setVisibility(View.VISIBLE);
            } else {
                backIv.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers and pauseTimers act on all WebViews in the process, not just this one.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The WebView is paused before super.onPause, mirroring onResume, which resumes it
            // after super.onResume.
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        progressBar = null;
        // The fragment's own views only (its view is already out of the host's window); the host
        // may go on.
        ((ViewGroup) webView.getRootView()).removeAllViews();
        super.onDestroy();
        exocr.a.b.a().b();
    }

    /**
     * Reports whether a history step happened, so callers can tell a consumed back action from one
     * with nothing left.
     */
    private static Boolean goBackIfPossible() {
        Boolean wentBack = false;
        if (webView.canGoBack()) {
            webView.goBack();
            wentBack = true;
        }
        return wentBack;
    }

    public static boolean handleKeyDown(int keyCode, KeyEvent event) {
        // For the back key, true means a page history step was taken and false leaves the key to
        // the host; every other key returns true.
        return keyCode == KeyEvent.KEYCODE_BACK ? goBackIfPossible() : true;
    }

    //用来支援WebView加载一个网页  主要用来处理各种通知、请求事件的
    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (loadingEnabled) {
                activity.showLoading(activity);
            }
            if (showProgress) {
                progressBar.setVisibility(View.VISIBLE);
            }
            String pageUrl = url.replaceAll("\\#(.*)?", "");
            String name = pageTitles.get(pageUrl);
            if (!(TextUtils.isEmpty(name))) {
                titleText.setText(name);
            }
            backIv.setVisibility(homeUrl.equals(url) ? android.view.View.GONE : android.view.View.VISIBLE);
            leftTv.setVisibility(View.GONE);
            WLog.d("CWebViewClient", "url:" + homeUrl + "  url0：" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load of any page with a certificate error.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WLog.d("shouldOverrideUrlLoading", "url:" + url);
            WebViewActivity.loadOrOpenOutside(view, homeUrl, url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            WLog.d("onPageFinished", "url:" + url);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }

        //网页加载错误  加载错误页面（仅主页面；图片、脚本等子资源失败不遮盖页面）
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            if (request.isForMainFrame()) {
                ErrorPageManager.getInstance().showError("");
            }
        }
    }


    //用于智能处理js对话框事件、图标、标题、进度等变化的事宜。
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!(TextUtils.isEmpty(title))) {
                titleText.setText(title);
            }

            String pageUrl = view.getUrl().replaceAll("\\#(.*)?", "");
            pageTitles.put(pageUrl, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (showProgress) {
                if (newProgress > 95) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            if (loadingEnabled && newProgress > 95) {
                activity.hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }
    }
}
