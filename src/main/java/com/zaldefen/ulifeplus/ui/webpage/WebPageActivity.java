/*
 * Shows a titled web page in a ScrollWebView, with an optional agree button that appears only
 * after scrolling to the bottom. The start helpers pass the title, the URL and a local fallback
 * URI as extras. handleIntent stores the fallback in the presenter, configures the WebView,
 * installs the title and scroll callbacks and loads the URL. Agreeing, from the button or from
 * page script, records the choice in shared preferences and opens the login screen.
 */
package com.zaldefen.ulifeplus.ui.webpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import common.util.log.core.Logger;

import butterknife.BindView;
import butterknife.OnClick;

import com.zaldefen.ulifeplus.ui.base.BaseActivity;
import com.zaldefen.ulifeplus.ui.login.LoginActivityCM;
import com.zaldefen.ulifeplus.util.NetworkUtils;
import com.zaldefen.ulifeplus.util.SpUtils;
import com.targa.silvercrest.wifi.doorbell.R;

public class WebPageActivity extends BaseActivity<WebPagePresenter> {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.webView)
    ScrollWebView mWebView;
    @BindView(R.id.btn_agree)
    Button btn_agree;
    @BindView(R.id.tv_connect)
    TextView tv_connect;

    boolean showAgree;

    /**
     * Launches WebPageActivityCM, not this class, and sets no isShowAgree extra, so the agree
     * button stays hidden.
     */
    public static void start(Activity activity, String pageTitle, String url, String localUri) {
        Intent intent = new Intent(activity, WebPageActivityCM.class);
        intent.putExtra("EXTRA_PAGE_TITLE", pageTitle);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_LOCAL_URI", localUri);
        activity.startActivity(intent);
    }

    public static void startWithAgree(Activity activity, String pageTitle, String url, String localUri, Boolean showAgree) {
        Intent intent = new Intent(activity, WebPageActivityCM.class);
        intent.putExtra("isShowAgree", showAgree);
        intent.putExtra("EXTRA_PAGE_TITLE", pageTitle);
        intent.putExtra("EXTRA_URL", url);
        intent.putExtra("EXTRA_LOCAL_URI", localUri);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webpage;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void handleIntent(Intent intent) {
        showAgree = intent.getBooleanExtra("isShowAgree", false);
        presenter.setLocalUri(intent.getStringExtra("EXTRA_LOCAL_URI"));
        mTextTitle.setText(intent.getStringExtra("EXTRA_PAGE_TITLE"));
        presenter.configureSettings(mWebView.getSettings());
        // Exposes this activity's @JavascriptInterface methods, such as agree, to page script
        // under the name WebPageActivityCM.
        mWebView.addJavascriptInterface(this, "WebPageActivityCM");
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                Logger.log("WebPageActivity", "onProgressChanged >>> newProgress=" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Logger.log("WebPageActivity", "onReceivedTitle >>> title=" + title);
                // The fallback runs only when a local URI was supplied and the remote page's title
                // contains 404, 500, or error in any letter case; a title such as "Server Error"
                // switches to the local page.
                if (!TextUtils.isEmpty(presenter.getLocalUri())) {
                    if (!TextUtils.isEmpty(title)) {
                        if (title.contains("404") || title.contains("500") || title.toLowerCase().contains("error")) {
                            // fall back to the local page when the remote one fails
                            view.loadUrl(presenter.getLocalUri());
                        }
                    }
                }
            }
        });
        mWebView.setOnScrollChangeListener(new ScrollWebView.OnScrollListener() {
            @Override
            public void onScrolledToBottom(int l, int t, int oldl, int oldt) {
                // The button appears the first time the page reaches the bottom and stays visible
                // afterwards, since no callback hides it again.
                if (showAgree) {
                    btn_agree.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrolledToTop(int l, int t, int oldl, int oldt) {
            }

            @Override
            public void onScrolledInMiddle(int l, int t, int oldl, int oldt) {
            }
        });
        mWebView.loadUrl(intent.getStringExtra("EXTRA_URL"));
        // tv_connect is shown only when NetworkUtils reports type -1; the page load above is
        // requested either way.
        if (NetworkUtils.getNetworkType(this) == -1) {
            tv_connect.setVisibility(View.VISIBLE);
        } else {
            tv_connect.setVisibility(View.GONE);
        }
    }

    // also called from the page's JavaScript
    @JavascriptInterface
    public void agree() {
        // The flag is stored before the login screen opens, so it is already set when that screen
        // starts.
        SpUtils.putBoolean("SP_TARGA_AGREE", true);
        openActivity(LoginActivityCM.class);
    }

    @OnClick({R.id.back_img,R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                onBackPressed();
                break;
                case R.id.btn_agree:
                    agree();
                    break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = false;
        Logger.log("WebPageActivity", "mWebView.getUrl()=" + mWebView.getUrl());
        Logger.log("WebPageActivity", "mPresenter.getLocalUri()=" + presenter.getLocalUri().toString());

        // Back steps to the previous page only when the WebView has history and is not showing the
        // local fallback URI; on that page, with no history, or for any other key, the default
        // handling applies.
        if (!mWebView.getUrl().equals(presenter.getLocalUri().toString())
                && keyCode == KeyEvent.KEYCODE_BACK
                && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            retVal = true;
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }

        return retVal;
    }
}
