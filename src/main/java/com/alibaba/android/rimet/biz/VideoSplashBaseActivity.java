package com.alibaba.android.rimet.biz;

import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.video.view.DdTextureVideoView;

import java.io.File;

import unnamed.AppLogger;

/**
 * Base of the video splash screens: plays a video file in videoView and closes when it is done.
 */
public class VideoSplashBaseActivity extends DingtalkBaseActivity {
    protected DdTextureVideoView videoView;
    private boolean finished;

    protected void setupContentView(int layoutResId) {
        setContentView(layoutResId);
    }

    /** Plays the video file; without it the splash closes. */
    protected void loadVideo(String path) {
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY);
            startVideo(new AssetFileDescriptor(fd, 0, AssetFileDescriptor.UNKNOWN_LENGTH));
        } catch (Exception e) {
            AppLogger.log("splash", "VideoSplash", "no video at " + path);
            finishSplash();
        }
    }

    protected void startVideo(AssetFileDescriptor asset) {
        if (videoView == null) {
            videoView = (DdTextureVideoView) findViewById(R.id.videoView);
        }
        if (videoView == null) {
            finishSplash();
            return;
        }
        videoView.setVideo(asset);
    }

    protected void finishSplash() {
        if (finished) {
            return;
        }
        finished = true;
        if (videoView != null) {
            videoView.release();
        }
        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.no_anim);
    }

    @Override
    public long getNecessaryPermissionsDelayMillis() {
        return -1;
    }
}
