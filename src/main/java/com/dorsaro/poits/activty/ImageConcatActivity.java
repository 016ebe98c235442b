/*
 * Lets the user pick images, stacks each one in a vertical list inside a scroll view, and saves
 * the whole scrolled content as one bitmap. initView sets up the top bar and immediately opens the
 * picker, passing a limit of 5. Each picked path becomes an inflated item whose image Glide loads
 * into it. The save button captures the scroll view on a worker thread and posts the result toast
 * back through the scroll view. hasImages gates saving, so an empty list is never captured.
 */
package com.dorsaro.poits.activty;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorsaro.poits.R;
import com.dorsaro.poits.base.BaseActivity;
import com.dorsaro.poits.util.ImagePickCallback;
import com.dorsaro.poits.util.ImagePicker;
import com.dorsaro.poits.util.ImageUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.List;

public class ImageConcatActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.content)
    LinearLayout content;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Becomes true once any picked path is added. If the picker returns an empty list it stays
     * false, and saveImage then returns without doing anything.
     */
    private boolean hasImages;
    private void onBackClick(View v){
        finish();
    }
    private void onSaveClick(View v){
        saveImage();
    }

    private void saveImage(){
        if(!hasImages){
            return;
        }
        // The loading indicator is hidden only by the success or failure handler posted from the
        // worker thread below.
        showLoading("正在保存");
        //截取整个滚动视图的内容
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Capture and save run off the UI thread. The outcome goes back through
                // scrollView.post because hideLoading and the toast must run on the main thread.
                Bitmap bitmap = ImageUtils.captureView(scrollView);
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
        ImagePicker.pickImages(context, 5, new ImagePickCallback() {
            @Override
            public void onPicked(List<String> paths) {
                for (String path: paths) {
                    hasImages = true;
                    // Inflated with a null parent, so the item root's XML layout params are
                    // dropped and content's default params apply when addView attaches it.
                    View v = LayoutInflater.from(activity).inflate(R.layout.imageview_layout, null, false);
                    ImageView img = v.findViewById(R.id.iv);

                    Glide.with(activity)
                            .load(path)
                            .placeholder(R.mipmap.img_default)
                            .into(img);
                    content.addView(v);
                }
            }
        });
    }

    @Override
    protected void initView() {
        topbar.setTitle("拼接");
        topbar.addLeftBackImageButton().setOnClickListener(v -> onBackClick(v));

        // The right-hand save button leads to saveImage, which does nothing until at least one
        // image has been added.
        topbar.addRightImageButton(R.mipmap.save, R.id.topbar_right_btn).setOnClickListener(v -> onSaveClick(v));

        loadImages();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_concat;
    }
}
