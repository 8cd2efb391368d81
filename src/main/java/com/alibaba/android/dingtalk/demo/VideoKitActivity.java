/*
 * Screen that plays one video inside a container view and ties playback to the activity lifecycle.
 * onCreate builds the video kit, configures it, attaches its view, sets the path and starts it,
 * then wires a player controller to the same kit. onResume starts the kit, onPause pauses it, and
 * onDestroy releases both the kit and the controller. In release running mode the screen closes at
 * once.
 */
package com.alibaba.android.dingtalk.demo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalk.videokit.base.VideoKitInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.android.dingtalk.videokit.PlayerController;

import unnamed.HardwareCodecParams;
import unnamed.IntentExtras;
import unnamed.R;

/**
 * 视频播放
 * <p>
 *
 */
public class VideoKitActivity extends DingtalkBaseActivity {

    /**
     * 视频播放封装容器
     **/
    private IVideoKit videoKit;
    /**
     * 控制器功能
     **/
    private PlayerController playerController;
    /**
     * 视频画面展示区域
     **/
    private FrameLayout videoContainer;
    /**
     * 视频url
     **/
    private String videoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before any setup leaves videoKit and playerController null, which is why the
        // lifecycle methods below guard each call with a null check.
        if (Doraemon.getRunningMode() == Doraemon.MODE_RELEASE) {//release环境不可以打开此页面
            finish();
            return;
        }
        setContentView(R.layout.activity_video_kit);
        videoContainer = findViewById(R.id.video_container);
        videoPath = IntentExtras.getString(getIntent(), "video_path");
        // An empty or missing extra falls back to a built-in sample address, so playback always
        // has a path.
        if (TextUtils.isEmpty(videoPath)) {
            videoPath = "https://media.example/videos/sample.mp4";
        }
        videoKit = VideoKitInterface.getInstance().createVideoKit(Doraemon.getContext(), "SUB_BUSINESS_TYPE");
        HardwareCodecParams params = new HardwareCodecParams();
        params.decodeMode = 2;
        params.renderMode = 2;
        params.mediaQuality = 3;
        params.playMode = 0;

        videoKit.initConfig(params);
        // The kit's view is inserted at index 0 so it sits beneath any children already in the
        // container; a null view is skipped, yet path setup and start still run.
        ViewGroup surfaceView = videoKit.getView();
        if (surfaceView != null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            videoContainer.addView(surfaceView, 0, layoutParams);
        }
        videoKit.setVideoPath(videoPath);
        videoKit.setup();
        videoKit.start();

        // The controller is created only after the kit has been set up and started, and it drives
        // that same kit instance.
        playerController = new PlayerController(this, videoKit);
        playerController.init();
        playerController.setMode(2);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoKit != null) {
            videoKit.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoKit != null) {
            videoKit.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoKit != null) {
            videoKit.release();
            videoKit.destroy();
        }
        // The controller reference is cleared after release so it cannot be released a second time
        // through this field.
        if (playerController != null) {
            playerController.release();
            playerController = null;
        }
    }
}
