package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.b.b;
import butterknife.b.c;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Fills the top bar field and forwards clicks on the submit view to FeedbackActivity.onClick. Both
 * ids must exist in the source layout.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.topBar = c.c(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        view = c.b(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onClick(p0);
            }
        });
    }
}
