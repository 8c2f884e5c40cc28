// Stand-in for DKPlayer's VideoView (com.dueeeke.videoplayer): hands the address to Android's
// own VideoView and shows the controller over it; a tap on the controller starts or pauses. A
// released player has no address, and start does nothing until one is set. It has no full screen.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;

public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private StandardVideoController controller;
    private String url;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        this.url = url;
        player.setVideoPath(url);
    }

    public void start() {
        if (url != null) {
            player.start();
        }
    }

    public void pause() {
        player.pause();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void release() {
        url = null;
        player.stopPlayback();
    }

    /** True when back only leaves the full screen; the stand-in never is full screen. */
    public boolean onBackPressed() {
        return false;
    }

    public void setEnableAudioFocus(boolean enable) {
    }

    public void setVideoController(StandardVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        controller.setOnClickListener(v -> {
            if (isPlaying()) {
                pause();
            } else {
                start();
            }
        });
        addView(controller);
    }
}
