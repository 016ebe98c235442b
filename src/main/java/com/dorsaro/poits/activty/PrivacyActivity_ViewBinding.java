/*
 * Attaches a PrivacyActivity's web view and top bar from the given root view. Each lookup throws
 * an error naming the field if the id is missing or the view has another type. unbind clears
 * neither field.
 */
package com.dorsaro.poits.activty;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {

    public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
        super();
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", com.qmuiteam.qmui.widget.QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
