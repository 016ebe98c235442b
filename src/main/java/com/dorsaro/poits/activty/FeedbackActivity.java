/*
 * Shows a feedback screen whose two controls both close it: the top bar's back button simply
 * finishes, and the submit button first shows a short thank-you toast.
 */
package com.dorsaro.poits.activty;

import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsaro.poits.R;
import com.dorsaro.poits.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;

    private void onBackClick(View v){
        finish();
    }
    @Override
    protected void initView() {
        topBar.setTitle("问题反馈");
        topBar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

    }

    @OnClick(R.id.submit)
    public void onClick(View view) {
        // The submit handler reads no input from the layout; it only confirms with a toast, and
        // finish then closes the screen.
        Toast.makeText(this, "谢谢您的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
