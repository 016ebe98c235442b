/*
 * Profile tab with a titled top bar and four entries. Feedback and about open their activities by
 * explicit intent, while the user agreement and the privacy policy both open PrivacyActivity and
 * differ only in the int passed.
 */
package com.dorsaro.poits.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsaro.poits.R;
import com.dorsaro.poits.activty.AboutActivity;
import com.dorsaro.poits.activty.FeedbackActivity;
import com.dorsaro.poits.activty.PrivacyActivity;
import com.dorsaro.poits.base.BaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class MeFragment extends BaseFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("我的");
    }

    @OnClick({R.id.feedback, R.id.policy, R.id.userRule, R.id.about})
    public void onViewClick(View v) {
        // Only the four ids in @OnClick reach this switch; any other id would fall through with no
        // action.
        switch (v.getId()) {
            case R.id.feedback:
                getActivity().startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.userRule:
                PrivacyActivity.start(getActivity(), 1);
                break;
            case R.id.policy:
                PrivacyActivity.start(getActivity(), 0);
                break;
            case R.id.about:
                getActivity().startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
        }
    }
}
