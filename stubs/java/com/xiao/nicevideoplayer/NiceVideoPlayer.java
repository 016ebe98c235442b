package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

/**
 * Stand-in for the video player view (a renderer, not served): it keeps the url, the controller and
 * the playing and full-screen state, and shows the controller's title on a dark box. It decodes
 * nothing.
 */
public class NiceVideoPlayer extends FrameLayout {
    /** The platform MediaPlayer as the decoder. */
    public static final int TYPE_NATIVE = 222;
    private String url;
    private boolean playing;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x11, 0x18, 0x27));
    }

    public void setPlayerType(int playerType) {
    }

    /** Sets up the url (and request headers) to play. */
    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
    }

    public void setController(TxVideoPlayerController controller) {
        removeAllViews();
        addView(controller);
    }

    public void start() {
        playing = true;
        NiceVideoPlayerManager.instance().current = this;
    }

    /** Releases the player: playback stops. */
    public void release() {
        playing = false;
    }

    /** Enters full screen. */
    public void enterFullScreen() {
        fullScreen = true;
    }

    /** True in full screen. */
    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Leaves full screen; true when it was in full screen. */
    public boolean exitFullScreen() {
        boolean was = fullScreen;
        fullScreen = false;
        return was;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }
}
