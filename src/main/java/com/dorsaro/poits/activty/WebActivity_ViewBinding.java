/*
 * Binds WebActivity's top bar and its web view, looked up as a ProgressWebView, from the root
 * view. A missing id or a different view type throws with the field's name. unbind releases
 * nothing.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.dorsaro.poits.view.ProgressWebView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebActivity_ViewBinding implements Unbinder {

    public WebActivity_ViewBinding(WebActivity target, View source) {
        super();
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", com.qmuiteam.qmui.widget.QMUITopBarLayout.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", ProgressWebView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
