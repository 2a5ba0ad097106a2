/*
 * Hosts one web app inside a WebView and connects it to native features through an object
 * registered under the name "android". The page calls its methods to start ID-card or bank-card
 * scans, set up the title bar, dial a number, confirm going back, or open statistics screens. The
 * activity answers by evaluating page functions such as reqCardInfo, reqBack, reqIndexPage,
 * reqLogout and reqChooseOrg. While the page reports an unsaved form (saveForm), back actions go
 * to reqBack first, and the page answers later through isBack. The file chooser is served by a
 * gallery or camera dialog whose result comes back through onActivityResult and the stored
 * ValueCallback. Links load in the WebView only when they share the start address's scheme, host
 * and port.
 */
package calsalin.dfjk.laoshe.webapp.ui.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.coamctech.library.permissionck.PermissionCheck;
import android.coamctech.library.wlog.WLog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import calsalin.dfjk.laoshe.webapp.R;
import calsalin.dfjk.laoshe.webapp.entitys.PhoneBean;
import calsalin.dfjk.laoshe.webapp.entitys.TitleBean;
import calsalin.dfjk.laoshe.webapp.entitys.UserInfoBean;
import calsalin.dfjk.laoshe.webapp.settings.AppPreferences;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisMainAct;
import calsalin.dfjk.laoshe.webapp.ui.statistical.StatisRiskAct;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fenbelix.sdk.common.AppMode;
import com.fenbelix.sdk.common.BasePermissionActivity;
import com.fenbelix.sdk.common.ErrorPageManager;
import com.fenbelix.sdk.common.RetryCallback;
import com.fenbelix.sdk.scan.custEXBankCardResult;
import com.fenbelix.sdk.scan.custEXIDCardResult;
import com.fenbelix.sdk.utils.CameraUtils;
import com.fenbelix.sdk.utils.ClickUtils;
import com.fenbelix.sdk.widget.doc.FileUtils;
import com.fenbelix.sdk.utils.NetworkUtils;
import com.fenbelix.sdk.widget.MessageDialog;
import com.fenbelix.sdk.widget.ToastUtil;

import exocr.bankcard.BankManager;
import exocr.bankcard.EXBankCardInfo;
import exocr.exocrengine.EXIDCardResult;
import exocr.idcard.g;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 应该在适当的情况下调用WebView.onResume()和WebView.onPause()，这不仅影响WebView的行为，而且可以真正从WebView里面减轻定时器和动画这样的一些内容。
 * WebView.resumeTimers()/WebView.pauseTimers()这两个方法，可以真正全局的暂停WebView，这个对于要告诉所有的WebView，确保他们都不再处理CPU数据或者需要最大化WebCore的性能，非常有用
 */
@Route(path = "/webapp/webview_activity")
public class WebViewActivity extends BasePermissionActivity implements exocr.a.a, exocr.bankcard.c {

    /**
     * Start address. It is loaded first and reloaded on retry, compared in onPageStarted to decide
     * whether the back icon shows, and used by shouldOverrideUrlLoading as the origin that links
     * must match.
     */
    public String url;
    private WebView webView;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private TextView leftText;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ProgressBar progressBar;
    /**
     * Set by ChromeClient.onShowFileChooser and answered in onActivityResult or
     * clearFileCallbacks. The WebView expects exactly one onReceiveValue call per chooser request.
     */
    public ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uriCallback;
    /**
     * The last intent launched from the picker dialog. onActivityResult reads it again to locate
     * the chosen file, and to take the camera's EXTRA_OUTPUT uri when no result intent comes back.
     */
    private Intent captureIntent;
    /**
     * Page titles keyed by URL with the fragment removed. onReceivedTitle fills the map and
     * onPageStarted reads it, so a page seen before shows its title at once.
     */
    private Map<String, String> titles = new HashMap<>();
    /**
     * Stays false in the shown code. progressBar is only created, and only touched, when this flag
     * is true.
     */
    private boolean showProgress = false;
    private boolean loadingEnabled = true;
    /**
     * The last non-empty h5Action given to startScan. It is passed back unchanged as the second
     * argument of reqCardInfo.
     */
    private String h5ActionType;
    /**
     * Set from the page by updateTitle, with null treated as false. While it is true, the left
     * icon, right icon and back key ask the page through reqBack instead of navigating.
     */
    private Boolean saveForm = false;
    /**
     * True after updateTitle sees "logout" without "home" in the icons. It makes the right icon
     * call reqLogout.
     */
    private boolean isLogout;
    /**
     * Holds the choice between reqBack and the page's later isBack call. The right icon sets it to
     * true, so isBack opens the index page. The left icon sets it to false, so isBack steps back
     * or finishes.
     */
    private Boolean backToIndex = false;

    private static final String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        AppMode.getInstance().setMode(2);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.webview_main;
    }

    @Override
    public void widgetOnClick(View v) {
        // Double taps are filtered by the icon's view id, so a second tap soon after the first is
        // dropped.
        if (v == this.leftIcon) {
            if (ClickUtils.isFastDoubleClick(R.id.webview_left_iv)) {
                return;
            }
            if (saveForm) {
                backToIndex = false;
                webView.loadUrl("javascript: reqBack()");
            } else {
                goBackOrFinish();
            }

        } else if (v == this.rightIcon) {
            // Checks run in order: logout first, then an unsaved form, then the index page.
            if (isLogout) {
                webView.loadUrl("javascript: reqLogout()");
            } else if (saveForm) {
                backToIndex = true;
                webView.loadUrl("javascript: reqBack()");
            } else {
                webView.loadUrl("javascript: reqIndexPage()");
            }
        } else if (v == this.leftText) {
            webView.loadUrl("javascript: reqChooseOrg()");
        }
    }

    @Override
    public void initViews() {
        // Web settings and both clients are set up before the first loadUrl. This way the first
        // page already runs with JavaScript enabled and its events reach PageClient.
        ARouter.getInstance().inject(this);
        findViews();
        initWebSettings();

        // 读取地址
        url = "https://app.example/login";
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // The page reaches the JsBridge methods as window.android.startScan(...),
        // window.android.onUrlChange(...) and so on.
        webView.addJavascriptInterface(new JsBridge(), "android");

        // 获取相关权限
        permissionCheck.request(permissions);
        //新建了个身份证的OCR识别的对象,初始化身份证识别SDK
        exocr.a.b.a().a(this);

        // 加载出错后重试时重新加载地址
        ErrorPageManager.init(this, new RetryCallback() {
            @Override
            public void onRetry() {
                // The reload is posted to the main looper because WebView methods must run on the
                // UI thread, whichever thread calls onRetry.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(url)) {
                            webView.loadUrl(url);
                            ErrorPageManager.getInstance().hideError();
                        }
                    }
                });
            }
        });
    }

    private void findViews() {
        titleLayout = findViewById(R.id.webview_title);
        titleText = findViewById(R.id.webview_title_text);
        leftText = findViewById(R.id.webview_left_tv);
        leftText.setOnClickListener(this);
        leftIcon = findViewById(R.id.webview_left_iv);
        leftIcon.setOnClickListener(this);
        rightIcon = findViewById(R.id.webview_right_iv);
        rightIcon.setOnClickListener(this);

        webView = findViewById(R.id.webview);
        // The bar is 2dp high with absolute position 0,0, using AbsoluteLayout params because
        // WebView is an AbsoluteLayout. Its blue ClipDrawable grows from the start edge as the
        // progress value rises.
        if (showProgress) {
            progressBar = new ProgressBar(this, null, android.R.attr.textViewStyle);
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    NetworkUtils.dp2px(this, 2.0F), 0, 0));
            progressBar.setProgressDrawable(new ClipDrawable(new ColorDrawable(Color.BLUE), Gravity.START,
                    ClipDrawable.HORIZONTAL));
            webView.addView(progressBar);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // 1.基本设置
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        // 不显示放大缩小 controler
        webSettings.setBuiltInZoomControls(false);
        // 屏幕自适应网页
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setUseWideViewPort(true);
        //设置WebView自动缩放
        webSettings.setLoadWithOverviewMode(true);
        //设置表单数据自动保存
        webSettings.setSaveFormData(true);
        // 设置可以访问地理位置
        webSettings.setGeolocationEnabled(true);
        // 2.开启DOM存储
        webSettings.setDomStorageEnabled(true);

        webView.requestFocus();
        webView.setWebChromeClient(new ChromeClient());
        webView.setWebViewClient(new PageClient());
    }

    @Override
    public void b_() {

    }

    /**
     * When hasResult is true, reads the EXIDCardResult held by g.a().q(). Each non-empty field is
     * copied into a custEXIDCardResult, and the result is sent to the page as JSON. When hasResult
     * is false, or the result is null, nothing is sent.
     */
    @Override
    public void a(boolean hasResult) {
        if (hasResult) {
            EXIDCardResult result = g.a().q();
            if (result != null) {
                WLog.d(result.toString());
                custEXIDCardResult exIdCardResult = new custEXIDCardResult();
                if (!TextUtils.isEmpty(result.i)) {
                    exIdCardResult.setAge(result.i);
                }
                if (!TextUtils.isEmpty(result.d)) {
                    exIdCardResult.setCertificateNum(result.d);
                }
                if (!TextUtils.isEmpty(result.e)) {
                    exIdCardResult.setCustomerName(result.e);
                }
                if (!TextUtils.isEmpty(result.h)) {
                    exIdCardResult.setNation(result.h);
                }
                if (!TextUtils.isEmpty(result.f)) {
                    exIdCardResult.setSex(result.f);
                }
                if (!TextUtils.isEmpty(result.g)) {
                    exIdCardResult.setPermanentAddress(result.g);
                }

                // The JSON goes inside single quotes as the first argument and h5ActionType as the
                // second, for example reqCardInfo('{...}','open'). A null h5ActionType is
                // concatenated as the text null.
                WLog.d("reqCardInfo:" + "javascript: reqCardInfo('" + JSON.toJSONString(exIdCardResult) + "','" + h5ActionType + "')");
                // Serialising a bean gives at least "{}", so this check passes even when no field
                // was copied.
                if (!TextUtils.isEmpty(JSON.toJSONString(exIdCardResult))) {
                    webView.loadUrl("javascript: reqCardInfo('" + JSON.toJSONString(exIdCardResult) + "','" + h5ActionType + "')");
                }
            }
        }
    }

    @Override
    public void b(boolean hasResult) {
        if (hasResult) {
            EXBankCardInfo cardInfo = BankManager.a().o();
            if (cardInfo != null) {
                WLog.d(cardInfo.toString());
                custEXBankCardResult resultInfo = new custEXBankCardResult();
                if (!TextUtils.isEmpty(cardInfo.h)) {
                    resultInfo.setAccountNum(cardInfo.h);
                }
                if (!TextUtils.isEmpty(cardInfo.g)) {
                    resultInfo.setBankAccount(cardInfo.g);
                }
                if (!TextUtils.isEmpty(cardInfo.j)) {
                    resultInfo.setBankType(cardInfo.j);
                }

                WLog.d("reqCardInfo:" + "javascript: reqCardInfo('" + JSON.toJSONString(resultInfo) + "','" + h5ActionType + "')");
                if (!TextUtils.isEmpty(JSON.toJSONString(resultInfo))) {
                    webView.loadUrl("javascript: reqCardInfo('" + JSON.toJSONString(resultInfo) + "','" + h5ActionType + "')");
                }
            }
        }
    }

    /**
     * The flag passed to g.a().b is only whether cardSide is non-empty. Any non-empty text,
     * whatever it says, gives true, and null or "" gives false. The loading indicator is shown and
     * hidden within this call.
     */
    public void startIdCardScan(String cardSide) {
        showLoading(this);
        g.a().b(!TextUtils.isEmpty(cardSide));
        g.a().a(0);
        g.a().c(true);
        g.a().a(this, this);
        hideLoading();
    }

    /**
     * h5ActionType is stored by startScan only after this call returns. No loading indicator is
     * shown here.
     */
    public void startBankCardScan() {
        BankManager.a().c(true);
        BankManager.a().a(this, this);
    }

    /**
     * Applies the page's title-bar description. saveForm is reset on every call. Title and buttons
     * change only when their fields are non-empty, so an empty icons string leaves the current
     * button visibility as it was.
     */
    public void updateTitle(TitleBean mTitleBean) {
        if (mTitleBean.getSaveForm() != null) {
            saveForm = mTitleBean.getSaveForm();
        } else {
            saveForm = false;
        }
        if (!TextUtils.isEmpty(mTitleBean.getTitle())) {
            titleText.setText(mTitleBean.getTitle());
            // A page titled "登录" hides the whole title bar, and any other non-empty title shows it
            // again.
            if ("登录".equals(mTitleBean.getTitle())) {
                titleLayout.setVisibility(View.GONE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }

        if (!TextUtils.isEmpty(mTitleBean.getIcons())) {
            // todo 目前可控左边为文字还是图片，右边图片
            if (mTitleBean.getIcons().contains("chooseorg")) {
                leftText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mTitleBean.getOrgName())) {
                    leftText.setText(mTitleBean.getOrgName());
                }
            } else {
                leftText.setVisibility(View.GONE);
            }

            // When both "logout" and "home" appear, the home check runs last. The home image wins
            // and isLogout ends up false.
            if (mTitleBean.getIcons().contains("logout") || mTitleBean.getIcons().contains("home")) {
                rightIcon.setVisibility(View.VISIBLE);
                if (mTitleBean.getIcons().contains("logout")) {
                    rightIcon.setImageResource(R.drawable.title_signout);
                    isLogout = true;
                }
                if (mTitleBean.getIcons().contains("home")) {
                    rightIcon.setImageResource(R.drawable.title_home);
                    isLogout = false;
                }
            } else {
                rightIcon.setVisibility(View.GONE);
            }

            if (mTitleBean.getIcons().contains("back")) {
                leftIcon.setVisibility(View.VISIBLE);
            } else {
                leftIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 前端js
     */
    private class JsBridge {

        /**
         * 扫描
         *
         * @param scanType OCR扫描类型(BANKCard，IDCard)
         */
        @JavascriptInterface
        public void startScan(String scanType, String cardSide, String h5Action) {

            // An unknown scanType starts nothing but still stores h5Action. An empty h5Action
            // keeps the previous h5ActionType.
            WLog.d("scanType:" + scanType + "  h5ActionType:" + h5Action);
            if (!TextUtils.isEmpty(scanType)) {
                switch (scanType) {
                    case "IDCard":
                        startIdCardScan(cardSide);
                        break;
                    case "BANKCard":
                        startBankCardScan();
                        break;
                }
                if (!TextUtils.isEmpty(h5Action)) {
                    h5ActionType = h5Action;
                }
            }
        }

        /**
         * 网页标题栏
         *
         * @param values
         */
        @JavascriptInterface
        public void onUrlChange(String values) {
            WLog.d("onUrlChange values:" + values);
            // The JSON is parsed on the bridge thread. The view changes in updateTitle are handed
            // to the UI thread, since views may only be touched there; the extra Thread does
            // nothing but post that work.
            final TitleBean mTitleBean = JSONObject.parseObject(values, TitleBean.class);

            new Thread() {
                @Override
                public void run() {
                    WebViewActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            updateTitle(mTitleBean);
                        }
                    });
                    super.run(); //这个线程执行完毕后，会自动退出。
                }
            }.start();
        }

        /**
         * 拨号
         *
         * @param values
         */
        @JavascriptInterface
        public void callPhone(String values) {
            WLog.d("reqCallPhone values:" + values);
            // The number goes to dialPhone only when the parsed bean has a non-empty phoneNumber.
            PhoneBean mPhoneBean = JSONObject.parseObject(values, PhoneBean.class);
            if (!TextUtils.isEmpty(mPhoneBean.getPhoneNumber())) {
                dialPhone(mPhoneBean.getPhoneNumber());
            }
        }

        /**
         * 返回或退出登录
         *
         * @param values
         */
        @JavascriptInterface
        public void isBack(String values) {
            WLog.d("isBack values:" + values);
            // Any value containing "true", such as "true" or a JSON object with a true field,
            // counts as confirmation. Anything else is ignored and the page stays.
            if (!TextUtils.isEmpty(values) && values.contains("true")) {
                new Thread() {
                    @Override
                    public void run() {
                        WebViewActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (backToIndex) {
                                    webView.loadUrl("javascript: reqIndexPage()");
                                } else {
                                    goBackOrFinish();
                                }
                            }
                        });
                        super.run(); //这个线程执行完毕后，会自动退出。
                    }
                }.start();
            }
        }

        /**
         * 统计
         *
         * @param values
         */
        @JavascriptInterface
        public void statistics(String values) {
            // 参数中含有sessionId，不写入日志
            WLog.i("reqStatis");
            // The sessionId is stored as the token before the statistics screen starts. An fScroll
            // of "forScroll" opens StatisRiskAct and any other value opens StatisMainAct, and both
            // receive fScroll as the "flag" extra.
            final UserInfoBean mUserInfo = JSONObject.parseObject(values, UserInfoBean.class);
            AppPreferences.setToken(mUserInfo.getSessionId());
            if ("forScroll".equals(mUserInfo.getfScroll())) {
                startActivity(new Intent(WebViewActivity.this, StatisRiskAct.class).putExtra("flag", mUserInfo.getfScroll()));
            } else {
                startActivity(new Intent(WebViewActivity.this, StatisMainAct.class).putExtra("flag", mUserInfo.getfScroll()));
            }
        }
    }

    /**
     * 拨号
     *
     * @param phones
     */
    private void dialPhone(String phones) {
        // From Android M, ACTION_CALL needs CALL_PHONE granted at runtime. If it is missing, only
        // a toast asks the user to grant it in settings, and no request is made here. Below M the
        // call starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int checkCallPhonePermission = checkSelfPermission(Manifest.permission.CALL_PHONE);

            if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
                Intent dialIntent = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + phones);
                dialIntent.setData(data);
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(dialIntent);
            } else {
                ToastUtil.show(this, "请到应用管理里授予本应用打电话的权限。");
            }
        } else {
            Intent dialIntent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + phones);
            dialIntent.setData(data);
            dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(dialIntent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Request codes 0 (gallery) and 1 (camera) come from showImagePickerDialog. Any other code
        // with RESULT_OK does nothing. A non-OK result, such as a cancel, hands null to whichever
        // callbacks are set.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 0:
                    case 1:
                        try {
                            // Below Lollipop the single-uri callback is used. Above M the array
                            // callback is used. API 21 to 23 falls to the last branch.
                            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                                if (uriCallback != null) {
                                    String sourcePath = FileUtils.getSourcePath(WebViewActivity.this, captureIntent, intent);
                                    // When the path is missing or the file is gone, the pending
                                    // callback is answered with null so the page's upload request
                                    // ends. The break leaves the request-code switch.
                                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                                        WLog.e("sourcePath empty or not exists.");
                                        clearFileCallbacks();
                                        break;
                                    }
                                    Uri uri = Uri.fromFile(new File(sourcePath));
                                    uriCallback.onReceiveValue(uri);
                                }
                            } else if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                // Starts as a one-element array holding null. If the result intent
                                // is null and no captureIntent exists, the page receives that
                                // array.
                                Uri[] results = new Uri[]{null};
                                if (intent != null) {
                                    if (filePathCallback == null) {
                                        return;
                                    }
                                    String sourcePath = FileUtils.getSourcePath(WebViewActivity.this, captureIntent, intent);
                                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                                        WLog.e("sourcePath empty or not exists.");
                                        clearFileCallbacks();
                                        break;
                                    }
                                    results = new Uri[]{Uri.fromFile(new File(sourcePath))};
                                } else {
                                    // A camera result often arrives with no data intent, so the
                                    // uri is taken from the EXTRA_OUTPUT extra of the launching
                                    // intent.
                                    if (captureIntent != null) {
                                        Uri uri = captureIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                                        results = new Uri[]{uri};
                                    }
                                }
                                filePathCallback.onReceiveValue(results);
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && filePathCallback != null) {
                                    String sourcePath = FileUtils.getSourcePath(WebViewActivity.this, captureIntent, intent);
                                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                                        WLog.e("sourcePath empty or not exists.");
                                        clearFileCallbacks();
                                        break;
                                    }
                                    Uri uri = Uri.fromFile(new File(sourcePath));
                                    Uri[] results = {uri};
                                    filePathCallback.onReceiveValue(results);
                                }
                            }
                        } catch (Exception e) {
                            // Any failure while resolving the file is only printed, and the
                            // callback is left unanswered.
                            e.printStackTrace();
                        }
                        break;
                }
                break;
            default:
                if (uriCallback != null) {
                    uriCallback.onReceiveValue(null);
                }
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                break;
        }
    }

    @Override
    public void onPermissionGranted(PermissionCheck request, String[] grantedPermissions) {
    }

    @Override
    public void onPermissionDeclined(PermissionCheck request, final String[] declined) {
        // Cancel calls cancelRequests. Confirm asks again for the declined permissions, after the
        // explanation has been shown.
        new MessageDialog.Builder(this).setItems(getString(R.string.permission_desc))
                .setTitle(getString(R.string.warm_prompt)).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRequests();
                    }
                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionCheck.requestAfterExplanation(declined);
                    }
                }).setCancelable(false).create();
    }

    @Override
    public void onPermissionNeedExplanation(PermissionCheck request, final String permissionName) {
        // Same dialog as for declined permissions, but it asks again for this one permission only.
        new MessageDialog.Builder(this).setItems(getString(R.string.permission_desc))
                .setTitle(getString(R.string.warm_prompt)).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRequests();
                    }
                }).setPositiveButton(getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionCheck.requestAfterExplanation(permissionName);
                    }
                }).setCancelable(false).create();
    }

    @Override
    public void onPermissionReallyDeclined(PermissionCheck request, String[] reallyDeclined) {
        // The positive button opens the app's settings screen and then calls cancelRequests.
        new MessageDialog.Builder(this).setItems(getString(R.string.permission_desc))
                .setTitle(getString(R.string.warm_prompt)).setNegativeListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancelRequests();
                    }
                }).setPositiveButton(R.string.go_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        permissionCheck.openSettingsScreen();
                        cancelRequests();
                    }
                }).setCancelable(false).create();
    }

    /**
     * 清除文件回调
     */
    private void clearFileCallbacks() {
        // At most one callback is answered per call, and uriCallback is checked first. Each
        // answered callback is set to null so it cannot receive a second value.
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        } else if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
    }

    /**
     * 选择照片或者拍照
     */
    public void showImagePickerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.select_operating);
        builder.setItems(new String[]{getString(R.string.photo_album), getString(R.string.take_photo)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        // Position 0 is the album and uses request code 0; position 1 is the
                        // camera and uses code 1. The intent is kept in captureIntent for
                        // onActivityResult.
                        if (position == 0) {
                            captureIntent = CameraUtils.getGalleryIntent();
                            startActivityForResult(captureIntent, 0);
                        } else {
                            captureIntent = CameraUtils.getCameraIntent(WebViewActivity.this);
                            startActivityForResult(captureIntent, 1);
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Dismissing the dialog without a choice answers the pending callback with null,
                // which lets the page open the chooser again.
                clearFileCallbacks();
            }
        }).show();
    }

    /**
     * 返回或退出
     *
     * @return
     */
    private Boolean goBackOrFinish() {
        // Returns true when the WebView took a step back in its history. Otherwise it calls
        // cancelRequests and returns false, and onKeyDown passes that on as the key result.
        Boolean canback = true;
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            cancelRequests();
            canback = false;
        }
        return canback;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On either of these two titles, cancelRequests runs for any key before the key is
        // handled.
        if (TextUtils.equals("登录", titleText.getText()) || TextUtils.equals("邦信大管家", titleText.getText())) {
            cancelRequests();
        }
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With an unsaved form, the back key asks the page through reqBack and leaves
            // backToIndex unchanged. The key counts as handled.
            if (saveForm) {
                webView.loadUrl("javascript: reqBack()");
                flag = true;
            } else {
                flag = goBackOrFinish();
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }

        return flag;
    }

    /**
     * webChrome
     */
    private class ChromeClient extends WebChromeClient {
        //h5 上传
        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that this code will answer the callback. The answer
            // comes from onActivityResult or from clearFileCallbacks.
            filePathCallback = valueCallback;
            showImagePickerDialog();
            return true;
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            // The pattern removes everything from the first '#' to the end. For example,
            // "list.html#p2" becomes "list.html", so the two share one titles entry.
            String pageUrl = view.getUrl().replaceAll("\\#(.*)?", "");
            titles.put(pageUrl, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (showProgress) {
                // Progress above 95 counts as finished. At 96 the bar is hidden, and the loading
                // indicator too if loadingEnabled.
                if (newProgress > 95) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }
            if (loadingEnabled && (newProgress > 95)) {
                hideLoading();
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Loads a link of the page's own origin (the scheme, host and port of pageUrl) in the WebView; a
     * link of another origin is handed to the system, not to the WebView that carries the android bridge.
     */
    public static void loadOrOpenOutside(WebView view, String pageUrl, String url) {
        // Uri.getPort returns -1 when no port is written. So a link that writes the default port,
        // such as ":443", differs from a page address without one and is handed to the system. A
        // link with no scheme has a null scheme and also goes outside, while a scheme such as tel:
        // opens through ACTION_VIEW.
        Uri page = Uri.parse(pageUrl), link = Uri.parse(url);
        if (TextUtils.equals(page.getScheme(), link.getScheme()) && TextUtils.equals(page.getHost(), link.getHost())
                && page.getPort() == link.getPort()) {
            view.loadUrl(url);
        } else {
            // 其他来源的地址不在带有 android 接口的 WebView 中打开，交给系统处理
            try {
                // If no app can handle the link, it is only logged and nothing opens.
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, link));
            } catch (ActivityNotFoundException e) {
                WLog.w("no app for " + url);
            }
        }
    }

    /**
     * webClient
     */
    private class PageClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Each new page shows the loading indicator and its cached title. The organisation
            // text is hidden again until the next updateTitle shows it.
            super.onPageStarted(view, url, favicon);
            if (loadingEnabled)
                showLoading(WebViewActivity.this.activity);
            if (showProgress)
                progressBar.setVisibility(View.VISIBLE);
            // 去掉锚点后取出该url已记录的标题
            String pageUrl = url.replaceAll("\\#(.*)?", "");
            String title = titles.get(pageUrl);
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
            }
            // Compared by exact string, so the back icon is hidden only on the start address
            // itself. That address with a "#" fragment added still shows the icon.
            leftIcon.setVisibility(WebViewActivity.this.url.equals(url) ? View.GONE : View.VISIBLE);
            leftText.setVisibility(View.GONE);
            WLog.d("CWebViewClient", "url:" + WebViewActivity.this.url + "  url0：" + url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 出现证书认证错误时，取消加载
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            WLog.d("shouldOverrideUrlLoading", "url:" + url);
            // The origin check always uses the start address, not the current page. Returning true
            // stops the WebView's own load, and a matching link is loaded again through loadUrl.
            loadOrOpenOutside(view, WebViewActivity.this.url, url);
            return true;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // 页面加载完成时持久化Cookies
            WLog.d("onPageFinished", "url:" + url);
            // Cookies are written to storage when a page finishes loading, so the session survives
            // a restart. Before Lollipop this uses CookieSyncManager.sync, and from Lollipop on
            // CookieManager.flush.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only a failure of the main document shows the error page. Failed images, scripts and
            // other sub-resources are ignored. The retry button then reloads the start address.
            if (request.isForMainFrame()) {
                ErrorPageManager.getInstance().showError("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // resumeTimers and pauseTimers act on every WebView in the process, not just this one.
            // The WebView is resumed after super.onResume and paused before super.onPause.
            webView.onResume();
            webView.resumeTimers();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // All views, the WebView included, are removed from the window before the base class is
        // destroyed.
        progressBar = null;
        ((ViewGroup) this.getWindow().getDecorView()).removeAllViews();
        super.onDestroy();
        exocr.a.b.a().b();
    }
}
