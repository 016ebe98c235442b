/*
 * Wires FeedbackActivity's views in ButterKnife's binding form: the constructor looks up the
 * required top bar and submit views in the given root view, stores the top bar in the activity's
 * field, and routes submit clicks to the activity's onClick.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity_ViewBinding implements Unbinder {
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
        View view;
        // findRequiredView throws an error naming onClick if the layout lacks the submit id; the
        // debouncing listener drops rapid repeat taps, so a double tap does not run onClick twice.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind does nothing, so the field and the click listener stay attached after unbinding.
     */
    @Override
    public void unbind() {
    }
}
