package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.utils.ParamUtil;

public class RateDialog {
    private Context context;
    private Dialog dialog;
    private View contentView;
    private WebView webView;
    private String url;

    public RateDialog(Context context) {
        this.context = context;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_rate_app_dialog, null);
            webView = contentView.findViewById(R.id.wv_rate_content);
            setupWebView();
            dialog = new Dialog(context, R.style.dialog_coconut);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
        }
    }

    /**
     * JavaScript is on for the page and zoom is off. Wide viewport, overview mode and
     * single-column layout make the page fit the dialog's width.
     */
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置页面编码
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//设置网页适配手机屏幕尺寸
        webSettings.setLoadWithOverviewMode(true);//将图片调整到适合webview的大小
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!"todo://close".equals(url)) {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // Clearing the component and the selector keeps the intent implicit, so it
                    // resolves by action, category and data alone.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    // If no installed app can open the URL, the exception is caught and the dialog
                    // still dismisses below.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No installed app handles this scheme; the link is ignored.
                    }
                }
                dismiss();
                // Returning true stops the WebView from loading the URL itself.
                return true;
            }

        });
        //拼接URL
        String base = "http://www.app-host.example/";
        // Only the username is Uri-encoded, so "a b" becomes "a%20b". The version and platform are
        // inserted as they are.
        String url = String.format("%srate_app?u=%s&v=%s&p=%s", base, Uri.encode(App.getUserLoginBean().getUsername()), ParamUtil.version, ParamUtil.platform);
        this.url = url;
        webView.loadUrl(url);
    }

    public void show() {
        if (dialog != null) {
            // The page is reloaded on each show, so it starts fresh each time.
            webView.loadUrl(this.url);
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
