package com.alibaba.dingtalk.recruitment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;

import unnamed.HardwareCodecParams;

/**
 * The recruitment feeds' one shared video player: the video kit's player in a view, which plays the
 * path it is given and tells its lifecycle listeners of each step.
 */
public class RecruitVideoView extends FrameLayout {
    /** Told of the video's loading progress (the pages' progress bars). */
    public interface PbListener {
    }

    private final IVideoKit videoKit;

    public RecruitVideoView(Context context) {
        this(context, null);
    }

    public RecruitVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoKit = VideoKitInterface.getInstance().createVideoKit(context, "recruitment");
        if (videoKit.getView() != null) {
            addView(videoKit.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** The player's config (with the token of a prepared video); null before the kit is set up. */
    public HardwareCodecParams getConfig() {
        return videoKit.getConfig();
    }

    public boolean isPlaying() {
        return videoKit.isPlaying();
    }

    public void setVideoPath(String path) {
        videoKit.setVideoPath(path);
    }

    public void start() {
        videoKit.start();
    }

    public void pause() {
        videoKit.pause();
    }

    /** Stops the video and lets the player go (the next path starts afresh). */
    public void stopPlayback() {
        videoKit.release(true);
    }

    public void addLifecycleListener(IMediaPlayLifecycleListener listener) {
        if (listener != null) {
            videoKit.registerMediaLifecycleListener(listener);
        }
    }

    public void removeLifecycleListener(IMediaPlayLifecycleListener listener) {
        if (listener != null) {
            videoKit.unregisterMediaLifecycleListener(listener);
        }
    }
}
