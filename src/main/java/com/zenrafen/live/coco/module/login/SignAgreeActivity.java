/*
 * Shows the sign-up agreement page in a WebView and turns the page's own navigation into an
 * activity result. Following the agree link returns 1000, following the disagree link returns
 * 1001, and either one closes the screen. The page address is built from the "url" extra, and the
 * two decision URLs are that address with "/flag/1" or "/flag/0" appended.
 */
package com.zenrafen.live.coco.module.login;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.UrlUtil;

public class SignAgreeActivity extends BaseActivity {

    private WebView webView;

    private String url;

    private String wholeUrl;

    private String agreeUrl;

    private String disagreeUrl;

    WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlStr) {
            Mlog.logError("UrlLoading:" + urlStr);
            Mlog.logError("agreeUrl:" + agreeUrl);
            Mlog.logError("disagreeUrl:" + disagreeUrl);
            Mlog.logError("disagreeUrl:" + disagreeUrl);
            Mlog.logError("url:" + getLoginBean().getSignup_confirm_url());
            view.loadUrl(urlStr);
            // An exact match or any URL ending in "/flag/1" counts as agreement, so a decision
            // link still works when its prefix differs from wholeUrl.
            if (urlStr.equals(agreeUrl) || urlStr.endsWith("/flag/1")) {
                view.stopLoading();
                setResult(1000);
                finish();
            } else if (urlStr.equals(disagreeUrl) || urlStr.endsWith("/flag/0")) {
                setResult(1001);
                finish();
            }
            // Returning true tells the WebView that this client has handled the navigation itself.
            return true;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_agree;
    }

    @Override
    protected void initViews() {
        url = getIntent().getStringExtra("url");
        wholeUrl = UrlUtil.local("http://www.app.example" + url);
        agreeUrl = wholeUrl + "/flag/1";
        disagreeUrl = wholeUrl + "/flag/0";
        Log.i("SignAgreeActivity", "wholeUrl " + wholeUrl);
        Mlog.logError("url:" + url);
        Mlog.logError("wholeUrl:" + wholeUrl);
        webView = (WebView) findViewById(R.id.wv_sign_agree);
        webView.loadUrl(wholeUrl);
        webView.setWebViewClient(webClient);
    }
}
