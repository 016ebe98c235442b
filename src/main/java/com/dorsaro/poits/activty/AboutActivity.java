/*
 * Fills the about screen: a top bar whose back button closes it, the app name, and the version
 * read from the package manager.
 */
package com.dorsaro.poits.activty;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.dorsaro.poits.R;
import com.dorsaro.poits.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Shows the app name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("关于");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.name)).setText(R.string.app_name);
        try {
            // If this package's info can't be found, the version text stays as the layout has it
            // and the error is only printed.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
