package com.dorsaro.poits.activty;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.b;
import com.bumptech.glide.i_2;
import com.dorsaro.poits.R;
import com.dorsaro.poits.e.BaseActivity;
import com.dorsaro.poits.h.ImagePickCallback;
import com.dorsaro.poits.h.ImagePicker;
import com.dorsaro.poits.h.ImageUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

/**
 * Stacks picked images vertically inside a scroll view and saves the whole stacked content as one
 * bitmap. The picker is asked with a count of 5.
 */
public class ImageConcatActivity extends BaseActivity {
    @BindView
    QMUITopBarLayout topbar;
    @BindView
    LinearLayout content;

    @BindView
    ScrollView scrollView;

    private boolean hasImages;
    private void onBackClick(View v){
        finish();
    }
    private void onSaveClick(View v){
        saveImage();
    }

    private void saveImage(){
        // Nothing is saved until an image has been added. hasImages is only set inside the pick
        // loop, so an empty pick leaves it false.
        if(!hasImages){
            return;
        }
        showLoading("正在保存");
        //截取整个滚动视图的内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = ImageUtils.captureView(scrollView);
                // A null capture shows the failure toast instead of saving.
                if(bitmap!=null){
                    ImageUtils.saveBitmap(bitmap);
                    scrollView.post(() -> showSaveSuccess());
                }else{
                    scrollView.post(() -> showSaveFailed());
                }

            }

            private void showSaveFailed() {
                hideLoading();
                Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            }

            private void showSaveSuccess() {
                hideLoading();
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
            }
        }).start();
    }

    private void loadImages(){
        ImagePicker.instance.pick(context, 5, new ImagePickCallback() {
            @Override
            public void onImagesPicked(List<String> paths) {
                // Each path becomes one inflated row appended to content in pick order, so the
                // saved image keeps that order from top to bottom.
                for (String path: paths) {
                    hasImages = true;
                    // With a null parent the XML root's layout params are dropped, and addView
                    // supplies default LinearLayout params.
                    View v = LayoutInflater.from(activity).inflate(R.layout.imageview_layout, null, false);
                    ImageView img = v.findViewById(R.id.iv);

                    ((i_2) b.u(activity)
                            .s(path)
                            .S(R.mipmap.img_default))
                            .r0(img);
                    content.addView(v);
                }
            }
        });
    }

    @Override
    protected void initView() {
        topbar.s("拼接");
        topbar.m().setOnClickListener(v -> onBackClick(v));

        topbar.q(R.mipmap.save, R.id.topbar_right_btn).setOnClickListener(v -> onSaveClick(v));

        // The picker opens as soon as the screen is set up, so the screen starts empty.
        loadImages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_concat;
    }
}
