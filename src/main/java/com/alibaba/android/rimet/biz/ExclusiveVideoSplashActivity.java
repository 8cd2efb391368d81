/*
 * Plays a one-off exclusive splash video, picking the login video when the intent says it came
 * from login and the launch video otherwise, and finishes at once when no video is available.
 * onCreate chooses the video, sets the layout and loads its path; startVideo, run through the base
 * class, wires the skip label and a completion listener before handing the asset to the parent.
 * Only natural completion marks the video as shown, while skip and pause end the splash without
 * marking it.
 */
package com.alibaba.android.rimet.biz;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.android.rimet.video.view.DdTextureVideoView;

import unnamed.StartupVideo;

public class ExclusiveVideoSplashActivity extends VideoSplashBaseActivity implements View.OnClickListener {
    /**
     * Set in onCreate and read again by startVideo and the completion listener, so the same video
     * record is the one later marked shown.
     */
    StartupVideo splashInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean fromLogin = getIntent().getBooleanExtra("intent_key_from_login", false);
        if (fromLogin) {
            splashInfo = ExclusiveInterface.getInstance().getLoginVideo();
        } else {
            splashInfo = ExclusiveInterface.getInstance().getLaunchVideo();
        }

        // With no video to show, finishing before setupContentView means no layout is inflated and
        // loadVideo is never reached.
        if (splashInfo == null) {
            finish();
            return;
        }

        this.setupContentView(R.layout.activity_splash);
        // 设置视频资源
        this.loadVideo(splashInfo.videoPath);
    }

    @Override
    protected final void startVideo(AssetFileDescriptor mAsset) {
        TextView btn = (TextView) findViewById(R.id.skip_tv);
        btn.setOnClickListener(this);
        // The listener is attached before the visibility check, so a non-skippable video only
        // hides the label rather than leaving it unwired.
        if (this.splashInfo != null && !this.splashInfo.skippable) {
            //该视频禁止跳过
            btn.setVisibility(View.GONE);
        }
        videoView = (DdTextureVideoView) findViewById(R.id.videoView);
        // Without the video view the parent startVideo is skipped too, so nothing plays and no
        // completion marks the video shown.
        if (videoView == null) {
            return;
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                ExclusiveInterface.getInstance().markShown(splashInfo);
                finishSplash();
            }
        });

        super.startVideo(mAsset);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skip_tv: {
                finishSplash();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        finishSplash();
    }
}
