/*
 * Shows a web page in a ProgressWebView under a top bar with a back button. Callers go through
 * start, which packs the url and title into intent extras that initView reads back under the same
 * keys.
 */
package com.dorsaro.poits.activty;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.dorsaro.poits.R;
import com.dorsaro.poits.base.BaseActivity;
import com.dorsaro.poits.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @BindView(R.id.webView)
    ProgressWebView webView;

    private void onBackClick(View view) {
        this.finish();
    }


    /**
     * 启动的静态函数
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.web_ui;
    }

    @Override
    protected void initView() {

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        // A missing or empty url closes the screen at once, and the return stops the top bar setup
        // and loadUrl from running.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }

        // A missing or empty title falls back to a fixed default, so the bar is never blank.
        if (TextUtils.isEmpty(title)) {
            title = "详情";
        }

        topBar.setTitle(title);
        topBar.addLeftImageButton(R.mipmap.back_icon, R.id.qmui_topbar_item_left_back).setOnClickListener(v -> onBackClick(v));
        webView.loadUrl(url);
    }
}
