/*
 * Lets the user pick photos into a three-column grid and encodes them into a GIF that is then
 * saved to the album. imgInfoList feeds the grid and always ends with one add-button entry.
 * Tapping that entry opens the picker, and new paths are inserted ahead of it. The top bar's right
 * button calls startCreate, which runs createGif on a worker thread. The encoder's finish listener
 * then reports the result on the UI thread.
 */
package com.dorsaro.poits.activty

import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lchad.gifflen.Gifflen
import com.dorsaro.poits.App
import com.dorsaro.poits.R
import com.dorsaro.poits.adapter.ImgAdapter
import com.dorsaro.poits.base.BaseActivity
import com.dorsaro.poits.entity.ImgInfo
import com.dorsaro.poits.decoration.GridSpacingItemDecoration
import com.dorsaro.poits.util.BitmapRecycler
import com.dorsaro.poits.util.ImageUtils
import com.dorsaro.poits.util.ImagePickCallback
import com.dorsaro.poits.util.ImagePicker
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import java.io.File
import kotlin.math.min

class Img2GifActivity : BaseActivity() {

    /**
     * Backs the grid: picked images first, then the single add-button entry added in initView.
     */
    private val imgInfoList = mutableListOf<ImgInfo>()
    private lateinit var adapter: ImgAdapter

    override fun getLayoutId(): Int {
        return R.layout.activity_img_gif
    }


    /**
     * 开始生成gif
     */
    private fun startCreate() {
        // The add-button entry is always present, so more than one item means at least one real
        // photo was picked.
        if(imgInfoList.size > 1) {
            showLoading("")
            // Encoding runs off the main thread, and every UI update from createGif is posted back
            // with runOnUiThread.
            Thread(Runnable {
                createGif()
            }).start()
        }else{
            Toast.makeText(activity, "请选择照片", Toast.LENGTH_SHORT).show()
        }
    }

    private fun createGif() {
        // The same name is used for the encoder's output file and for the copy saved to the album.
        val fileName = "${System.currentTimeMillis()}.gif"
        val gifflen = Gifflen.Builder()

                .color(256)
                .delay(300)
                .quality(10)
                .listener(object : Gifflen.OnEncodeFinishListener {
                    override fun onEncodeFinish(path: String) {
                        // The UI work is wrapped in runOnUiThread so hideLoading and the toasts
                        // run on the main thread, whichever thread the encoder calls back from.
                        runOnUiThread{
                            hideLoading()
                            // An empty path is treated as encoding failure.
                            if (TextUtils.isEmpty(path)) {
                                //失败
                                Toast.makeText(activity, "gif创建失败", Toast.LENGTH_SHORT).show()
                            } else {
                                val file = File(path)
                                // Only a file that exists on disk is copied into the album.
                                if (file.exists()) {
                                    //保存到相册
                                    ImageUtils.saveToAlbum(activity, file, fileName)
                                    Toast.makeText(activity, "gif创建成功，可在相册查看", Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(activity, "gif创建失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                })
                .build()
        val pathList = ArrayList<String>()
        val outputPath = App.getContext().getSavePath() + "/" + fileName
        val selectedList = ArrayList<File>()

        //设定宽高
        var w = 480
        var h = 480

        // The add-button placeholder has no image path and is skipped.
        for (imgInfo in imgInfoList) {
            if (imgInfo.isAddBtn) {
                continue
            }
            pathList.add(imgInfo.imgPath)
        }
        // Width and height start at 480 and shrink to the smallest value seen, so the frame never
        // exceeds 480 or any picked image. For example, 1000x800 and 300x600 give 300x480.
        for (imgPath in pathList) {
            val size = BitmapRecycler.getImageSize(imgPath)
            w = min(size[0], w)
            h = min(size[1], h)

            selectedList.add(File(imgPath))
        }
        // If the size is under 100 the encoder is never started, and the loading state is cleared
        // on the UI thread.
        if (w < 100 || h < 100) {
            runOnUiThread {
                hideLoading()
                Toast.makeText(context, "选择的图片尺寸过小，图片尺寸宽高必须大于100", Toast.LENGTH_LONG).show()
            }
            return
        }
        gifflen.encode(w, h, outputPath, selectedList)
    }

    override fun initView() {
        findViewById<QMUITopBarLayout>(R.id.topbar).setTitle("图片转GIF")
        findViewById<QMUITopBarLayout>(R.id.topbar).addLeftBackImageButton().setOnClickListener(View.OnClickListener {
            finish()
        })

        findViewById<QMUITopBarLayout>(R.id.topbar).addRightImageButton(R.mipmap.right_complete_icon, R.id.qmui_dialog_edit_right_icon)
                .setOnClickListener {
                    startCreate()
                }
        adapter = ImgAdapter()
        val recyclerView = findViewById<RecyclerView>(R.id.list)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        val topSpace = BitmapRecycler.dp2px(context, 12F)
        val bottomSpace = BitmapRecycler.dp2px(context, 12F)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(3, topSpace, bottomSpace))
        recyclerView.adapter = adapter
        // Added before any picks, so it stays as the last grid cell.
        imgInfoList.add(ImgInfo(isAddBtn = true))//添加原始的添加按钮
        adapter.setNewInstance(imgInfoList)
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
                // Only the add-button cell reacts to taps; photo cells do nothing.
                val isAdd = adapter.getItem(position).isAddBtn
                if (isAdd) {
                    //添加
                    ImagePicker.pickImages(activity, 9, object : ImagePickCallback {
                        override fun onPicked(imgPathList: List<String>) {
                            for (imgPath in imgPathList) {
                                // Each path is inserted at index 0, so the add button stays last
                                // but the picked order is reversed: picking [a, b] gives [b, a,
                                // add].
                                imgInfoList.add(0, ImgInfo(imgPath))
                            }
                            adapter.notifyDataSetChanged()
                        }
                    })
                }
            }
        })
    }

}
