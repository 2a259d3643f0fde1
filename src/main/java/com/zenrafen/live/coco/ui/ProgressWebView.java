/*
 * Wraps a WebView in a RelativeLayout, with a 1 dp horizontal progress bar along the top and a 40
 * dp spinner centred over the page. initViews builds all three views in code. The WebViewClient
 * shows both bars when a page starts and hides them when it finishes, and the WebChromeClient
 * feeds the load percentage into the top bar. loadUrl ignores empty input, and getWebView exposes
 * the inner WebView for further setup.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.zenrafen.live.coco.utils.CommonUtil;

public class ProgressWebView extends RelativeLayout {

    WebView webView;
    ProgressBar topProgressBar;
    ProgressBar loadingBar;
    String currentUrl;
    /**
     * This fixed id lets the WebView be placed BELOW the top bar through a RelativeLayout rule, so
     * it must not clash with other ids in the same hierarchy.
     */
    int progressBarId = 1118481;

    public ProgressWebView(Context context) {
        super(context);
        initViews(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        topProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        topProgressBar.setId(progressBarId);
        LayoutParams topProgressBarLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                CommonUtil.dp2px(1.0F));
        topProgressBarLayoutParams.addRule(ALIGN_PARENT_TOP);
        topProgressBar.setLayoutParams(topProgressBarLayoutParams);
        // Clipping from the start edge shows a share of the solid blue fill equal to the progress;
        // e.g. progress 30 of the default max 100 reveals the leftmost 30 percent.
        ClipDrawable d = new ClipDrawable(new ColorDrawable(Color.BLUE), Gravity.START,
                ClipDrawable.HORIZONTAL);
        topProgressBar.setProgressDrawable(d);


        loadingBar = new ProgressBar(context);
        LayoutParams loadingBarLayoutParams = new LayoutParams(
                CommonUtil.dp2px(40.0F), CommonUtil.dp2px(40.0F));
        loadingBarLayoutParams.addRule(CENTER_IN_PARENT);
        loadingBar.setLayoutParams(loadingBarLayoutParams);


        webView = new WebView(context);
        LayoutParams webViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The WebView starts under the top bar, so the bar has its own strip and does not cover
        // the page.
        webViewLayoutParams.addRule(BELOW, topProgressBar.getId());
        webView.setLayoutParams(webViewLayoutParams);

        // Adding loadingBar last makes it draw on top of the WebView.
        addView(topProgressBar);
        addView(webView);
        addView(loadingBar);

        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, and the wide viewport with overview mode fits pages to the width;
        // pinch zoom works without on-screen zoom buttons.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link navigation is loaded in this same WebView and stored in currentUrl;
                // returning true tells the WebView the app handled it.
                currentUrl = request.getUrl().toString();
                view.loadUrl(currentUrl);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.e("ProgressWebView", "onPageStarted: -------------------" );
                // Both bars reappear at each page start and are hidden again in onPageFinished.
                topProgressBar.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("ProgressWebView", "onPageFinished: ----------------------" );
                topProgressBar.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.e("ProgressWebView", "onProgressChanged: "+newProgress );
                // newProgress runs from 0 to 100, which matches the bar's default maximum.
                topProgressBar.setProgress(newProgress);
            }
        });

    }

    public void loadUrl(String url) {
        // A null or empty URL is ignored and the current page stays.
        if (!TextUtils.isEmpty(url)){
            webView.loadUrl(url);
        }
    }

    public WebView getWebView() {
        return webView;
    }
}
