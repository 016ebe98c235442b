/*
 * Fills a SettingActivity's top bar field from the root view. It also hooks the feedback, policy,
 * user-rule and about views so that a click on any of them calls the activity's one onViewClick
 * with the clicked view, which then branches on the view's id.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {

    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        super();
        // findRequiredView throws when an id is absent, so all four rows and the top bar must
        // exist in whatever layout is passed as source.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", com.qmuiteam.qmui.widget.QMUITopBarLayout.class);
        // Each row gets its own DebouncingOnClickListener, which drops clicks that follow too
        // closely on a handled one, so a quick double tap does not open a screen twice.
        Utils.findRequiredView(source, R.id.feedback, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.policy, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.userRule, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        Utils.findRequiredView(source, R.id.about, "method 'onViewClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    /**
     * Nothing is detached here, so the listeners and the topBar reference stay in place after
     * unbind.
     */
    @Override
    public void unbind() {
        // Nothing to release
    }
}
