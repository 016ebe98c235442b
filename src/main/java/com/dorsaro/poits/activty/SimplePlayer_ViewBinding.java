/*
 * Binds SimplePlayer's top bar and video player fields from the root view. Both lookups throw if
 * the id is absent or the view has another type, so initView can use the fields without null
 * checks. unbind leaves both fields set.
 */
package com.dorsaro.poits.activty;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorsaro.poits.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class SimplePlayer_ViewBinding implements Unbinder {
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        super();
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", com.qmuiteam.qmui.widget.QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", com.xiao.nicevideoplayer.NiceVideoPlayer.class);
    }

    @Override
    public void unbind() {
        // Nothing to release
    }
}
