/*
 * Opens a URL given in the starting Intent's "weB_Url" extra. The "weB_use" extra chooses where: a
 * VIEW intent handled outside this activity, or the embedded ProgressWebView. A missing "weB_use"
 * extra gives mode 1, the external path.
 */
package com.zenrafen.live.coco.module.common;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.ui.ProgressWebView;

public class WebActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView webView;
    /**
     * initViews overwrites this from the intent. Any value other than 1 loads the URL in the
     * embedded webView.
     */
    public int mode = 1;

    @Override
    protected int getLayoutId() {
        return 2131361895;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        String url = getIntent().getStringExtra("weB_Url");
        mode = getIntent().getIntExtra("weB_use", 1);
        if (mode == 1) {
            // Mode 1 hands the URL to an external browser instead of the embedded view
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
            // The activity finishes right after starting the viewer, so it does not stay open
            // behind it.
            finish();
        } else {
            webView.loadUrl(url);
        }
    }
    @OnClick
    public void onclick() {
        finish();
    }
    /**
     * Back steps through the embedded page history instead of closing the activity; the onclick
     * view is what finishes it.
     */
    @Override
    public void onBackPressed() {
        webView.getWebView().goBack();
        return;
    }
}
