package com.alibaba.android.rimet.biz;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.rimet.R;

/**
 * The app's own start-up video (assets/splash_video.mp4), skippable; the splash closes without it.
 */
public class VideoSplashActivity extends VideoSplashBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_splash);
        View skip = findViewById(R.id.skip_tv);
        if (skip != null) {
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishSplash();
                }
            });
        }
        try {
            startVideo(getAssets().openFd("splash_video.mp4"));
        } catch (Exception e) {
            finishSplash();
        }
    }
}
