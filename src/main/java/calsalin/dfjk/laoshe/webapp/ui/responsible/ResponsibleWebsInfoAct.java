/*
 * Shows a fixed web page inside a WebView under a title bar, and lets the bar's back icon and the
 * hardware back key move back through the page history. The views are assigned by the generated
 * binder before initViews runs. initViews loads the page and installs a client that keeps every
 * followed link inside the same WebView.
 */
package calsalin.dfjk.laoshe.webapp.ui.responsible;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import calsalin.dfjk.laoshe.webapp.R;

import com.fenbelix.sdk.common.BaseActivity;

public class ResponsibleWebsInfoAct extends BaseActivity {

    @BindView(R.id.webview_left_iv)
    ImageView webviewLeftIv;
    @BindView(R.id.webview_title_text)
    TextView webviewTitleText;
    @BindView(R.id.webview_title)
    RelativeLayout webviewTitle;
    @BindView(R.id.webview)
    WebView mWebView;

    private String url;


    @Override
    protected int getLayoutId() {
        return R.layout.webview_main;
    }

    @Override
    public void initViews() {
        webviewTitle.setVisibility(View.VISIBLE);
        webviewLeftIv.setVisibility(View.VISIBLE);
        // The activity itself is the listener, so taps arrive in widgetOnClick.
        webviewLeftIv.setOnClickListener(this);
        webviewTitleText.setText("尽职调查实用网站汇总");
        url = "https://app.example/website/index.html";
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }

        // Returning true after loading the link in this view means links never open in an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void widgetOnClick(View v) {
        switch (v.getId()) {
            case R.id.webview_left_iv:
                // Steps back in the page history while there is any; with none left, the tap goes
                // to cancelRequests instead.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    this.cancelRequests();
                }
                break;
        }
    }
    //让WebView支持返回功能

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only consumes the back key while history remains; otherwise the superclass handles it as
        // usual.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
