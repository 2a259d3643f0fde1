/*
 * Shows a web page, given by the "weB_Url" extra, in a frame sized to 80% of the screen with the
 * status bar hidden. A "forceUpdate" extra of 1 hides the close icon, and because Back is ignored,
 * such a page cannot be dismissed from this screen. Any other value leaves the close icon, which
 * finishes the activity, visible.
 */
package com.zenrafen.live.coco.module.login;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.utils.Screens;

public class UpdateWebActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.root_view)
    FrameLayout rootView;


    @OnClick(R.id.iv_close)
    public void closeWeb() {
        finish();
    }

    /**
     * Both are read from the launch intent in initViews; forceUpdate defaults to 0 when the extra
     * is missing.
     */
    String webUrl;
    int forceUpdate;

    @Override
    protected int getLayoutId() {
        return 2131361887;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .fullScreen(true)   //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .hideBar(BarHide.FLAG_HIDE_STATUS_BAR);  //隐藏状态栏;
        immersionBar.init();
    }

    /**
     * The empty override replaces whatever orientation handling the base class does with nothing.
     */
    @Override
    protected void lockPortrait() {
        //屏蔽横竖屏
    }

    @Override
    protected void initViews() {
        ViewGroup.LayoutParams params = rootView.getLayoutParams();
        // On a 1080x1920 screen the frame becomes 864x1536; the int casts drop any fraction.
        params.width = (int)(Screens.getScreenWidth(this) * 0.8);
        params.height = (int)(Screens.getScreenHeight(this) * 0.8);
        rootView.setLayoutParams(params);
        webUrl = getIntent().getStringExtra("weB_Url");
        forceUpdate = getIntent().getIntExtra("forceUpdate",0);
        if (forceUpdate == 1) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setDefaultTextEncodingName("utf-8");
        // 设置webview加载的页面的模式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);
        // webview是否具体需要水平滚动条
        webView.setHorizontalScrollBarEnabled(false);
        // webview是否具有垂直方向的滚动条
        webView.setVerticalScrollBarEnabled(false);


        //设置WebViewChromClient类
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // JavaScript alerts get the default WebChromeClient handling.
                return super.onJsAlert(view, url, message, result);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links load inside the WebView by returning false. Any other
                // scheme goes to an ACTION_VIEW intent, and returning true keeps the WebView from
                // trying to load it.
                if (URLUtil.isNetworkUrl(url)) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this scheme; the link is ignored.
                }
                return true;
            }
        });
        webView.loadUrl(webUrl);
    }

    /**
     * Empty, so the Back key never closes this screen; only the close icon does.
     */
    @Override
    public void onBackPressed() {
    }


}
