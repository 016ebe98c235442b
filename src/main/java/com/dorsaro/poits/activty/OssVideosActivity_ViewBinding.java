/*
 * Binds OssVideosActivity's video list, top bar and player from the root view. Each lookup throws
 * an error naming the field if the id is missing or the type does not match; unbind leaves the
 * fields set.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class OssVideosActivity_ViewBinding implements Unbinder {

  public OssVideosActivity_ViewBinding(OssVideosActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
  }
}
