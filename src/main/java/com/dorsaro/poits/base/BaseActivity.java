/*
 * Gives every screen one lifecycle: onCreate sets the layout, binds the views and calls initView,
 * in that order. A subclass that calls requestPermission gets onResumeData once the storage or
 * media-images permission is held, and again on each later resume; without a grant it never runs.
 * It also passes picker results to ImagePicker, keeps at most one loading dialog, shows ads
 * through AdManager and routes the back key through doOnBackPressed.
 */
package com.dorsaro.poits.base;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorsaro.poits.c.AdManager;
import com.dorsaro.poits.util.ImagePicker;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import butterknife.ButterKnife;

/**
 * Base of every screen: sets the layout, binds it with ButterKnife, then calls initView().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static final int REQUEST_PERMISSION = 1;
    protected BaseActivity activity;
    protected Context context;
    private QMUITipDialog loadingDialog;
    /**
     * Set once the permission is seen as granted; onResume checks it before calling onResumeData.
     */
    private boolean permissionGranted;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(getLayoutId());
        // Binding comes before initView, so subclasses can use their bound fields there.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionGranted) {
            onResumeData();
        }
    }

    /**
     * Runs once the storage permission is held, and again on each later resume.
     */
    protected void onResumeData() {
    }

    protected void requestPermission() {
        // Android 13 (TIRAMISU) and later ask for READ_MEDIA_IMAGES; older versions ask for
        // WRITE_EXTERNAL_STORAGE.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
            onResumeData();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION);
        }
    }

    /**
     * A grant is followed by onResume, which calls onResumeData.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is read, since requestPermission asks for one permission. A denial
        // leaves the flag false, so onResumeData does not run.
        if (requestCode == REQUEST_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGranted = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to ImagePicker, which ignores codes other than its own.
        ImagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    protected void showLoading(String text) {
        // Dismisses any dialog still showing, so a second call doesn't leave the first one open.
        hideLoading();
        loadingDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(text)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showAd() {
        AdManager mgr = AdManager.getInstance();
        // The ad is later shown on this context, cast to Activity, so the calling screen is passed
        // in.
        mgr.setContext(this);
        mgr.showAd();
    }

    @Override
    public void onBackPressed() {
        // Subclasses override doOnBackPressed; calling super from there keeps the default back
        // behaviour.
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
