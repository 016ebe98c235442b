/*
 * Settings screen that sends taps on four rows to other screens and gives its top bar a back
 * button that finishes the activity. The single click handler picks the destination by the clicked
 * view's id. The policy and user-rule rows both open PrivacyActivity and differ only in the number
 * they pass.
 */
package com.dorsaro.poits.activty;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsaro.poits.R;
import com.dorsaro.poits.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @OnClick({R.id.feedback, R.id.policy, R.id.userRule, R.id.about})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                context.startActivity(new Intent(context, FeedbackActivity.class));
                break;
            case R.id.policy:
                PrivacyActivity.start(context, 0);
                break;
            case R.id.userRule:
                PrivacyActivity.start(context, 1);
                break;
            case R.id.about:
                context.startActivity(new Intent(context, AboutActivity.class));
                break;
            // Only ids listed in the OnClick annotation are routed here, so this branch does
            // nothing.
            default:
                break;
        }
    }

    private void onBackClick(View view) {
        this.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_ui;
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));
    }
}
