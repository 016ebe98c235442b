/*
 * Shows a swipeable list of wallpapers for one category, read from a JSON asset named after that
 * category, and lets the user download the current one or set it as wallpaper. start passes the
 * starting position and the category. initView creates the adapter and loads the asset on a worker
 * thread; the handler message then fills the adapter, jumps to the position and records the
 * current item. The setting and download buttons call requestPermission and remember which one was
 * pressed, and onResumeData runs that action. Page changes update the current item and
 * periodically show an ad.
 */
package com.dorsaro.poits.activty;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorsaro.poits.R;
import com.dorsaro.poits.d.WallpaperAdapterListener;
import com.dorsaro.poits.base.BaseActivity;
import com.dorsaro.poits.entity.BizhiInfo;
import com.dorsaro.poits.h.WallpaperCallback;
import com.dorsaro.poits.h.c.WallpaperManager;
import com.dorsaro.poits.view.SlidingRecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;

public class ImgDetailActivity extends BaseActivity implements WallpaperAdapterListener.OnPageSelectedListener {
    @BindView(R.id.rvImage)
    SlidingRecyclerView rvImage;
    private int position;
    private WallpaperAdapterListener adapter;
    private BizhiInfo currentItem;
    /**
     * initView overwrites this with the package-qualified value before setWallpaper can use it.
     */
    private String authority = "fileprovider";
    private ArrayList<BizhiInfo> items = new ArrayList<BizhiInfo>();
    private int clickedViewId;
    /**
     * The handler is created on the thread that builds the activity, so the message sent from the
     * loading thread lands this UI work on the main thread. position must be inside items, or get
     * throws IndexOutOfBoundsException.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            adapter.setList(items);
            rvImage.moveToPosition(position);
            currentItem = items.get(position);
            hideLoading();
            return false;
        }
    });

    private void downloadImage() {
        showLoading("");
        WallpaperManager.download(this, currentItem.getUrl(), new WallpaperCallback() {
            @Override
            public void onSuccess(String filepath) {

                Toast.makeText(context, "下载成功", Toast.LENGTH_SHORT).show();

                hideLoading();
            }

            @Override
            public void onFailure() {
                hideLoading();

            }
        });
    }

    private void loadJsonAssets(String category) {
        try {

            // The asset name is the category plus ".json"; for example, category "nature" opens
            // nature.json.
            InputStream is = getAssets().open(category+".json");

            // The buffer is sized by available() and filled by a single read, which relies on the
            // asset stream reporting its full length up front.
            byte[] buffer = new byte[is.available()];

            is.read(buffer);
            is.close();

            String result = new String(buffer, Charset.forName("UTF-8"));

            Type listType = new TypeToken< ArrayList<BizhiInfo> >(){}.getType();
            Gson gson  = new Gson();

            items.addAll(gson.fromJson(result, listType) );

            // Any exception, such as a missing asset or bad JSON, is only printed. In that case no
            // message is sent, so the adapter stays empty and hideLoading is never called.
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadData(String category) {
        showLoading("");
        new Thread(()-> loadJsonAssets(category)).start();
    }
    @OnClick({R.id.back, R.id.ivSetting, R.id.ivDownload})
    public void onViewClick(View view) {
        // The pressed id is kept so onResumeData knows whether to download or set the wallpaper;
        // back finishes at once.
        clickedViewId = view.getId();
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.ivSetting:
            case R.id.ivDownload:
                requestPermission();
                break;
        }
    }

    private void setWallpaper() {
        showLoading("");
        WallpaperManager.download(this, currentItem.getUrl(), new WallpaperCallback() {
            @Override
            public void onSuccess(String filepath) {
                f.a.a.a.a(context, filepath, authority);
                hideLoading();

                Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFailure() {
                hideLoading();
            }
        });
    }

    /**
     * The "position" and "tag" extras set here are read back in initView.
     */
    public static void start(Context context, int position, String category) {
        Intent intent = new Intent(context, ImgDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("tag", category);
        context.startActivity(intent);
    }

    @Override
    protected void onResumeData() {
        super.onResumeData();

        // clickedViewId is cleared once its action starts, so a later resume does not repeat it.
        switch (clickedViewId){
            case R.id.ivDownload:
                downloadImage();
                break;
            case R.id.ivSetting:
                setWallpaper();
                break;
            default:
                break;
        }
        clickedViewId = 0;
    }
    /**
     * Counts page selections since the last ad. Trace from 0: the first four selections raise it
     * to 4, and the fifth sees 4 > 3, resets it and shows an ad instead. The cycle then repeats,
     * so an ad appears on every fifth selection.
     */
    private int counter = 0;
    @Override
    public void onPageSelected(int position) {
        this.currentItem = adapter.data.get(position);
        if (counter > 3) {
            counter = 0;
            // Clears any pending button action so onResumeData will not run it after the ad.
            clickedViewId = 0;
            showAd();
            return;
        }
        counter++;
    }

    @Override
    protected void initView() {
        // Replaces the field's default before any download callback can pass authority on.
        this.authority = "com.dorsaro.poits.fileprovider";

        // A missing "position" extra starts at the first item.
        position = getIntent().getIntExtra("position", 0);
        adapter = new WallpaperAdapterListener(this, this);
        rvImage.setAdapter(adapter);
        loadData(getIntent().getStringExtra("tag"));
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_img;
    }
}
