package com.alibaba.android.dingtalk.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.doraemon.Doraemon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * The video kit's debug page, started with the video to play as "video_path": the player view sits
 * in the page with its controller, plays at once, and the controller's button pauses and plays it.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class VideoKitActivityTest {

    private static VideoKitActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoKitActivity.class)
                .putExtra("video_path", "/sdcard/clip.mp4");
        return Robolectric.buildActivity(VideoKitActivity.class, intent).setup().get();
    }

    @Test
    public void aDebugBuildPlaysTheVideoUnderItsController() {
        Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_DEBUG);
        VideoKitActivity activity = open();

        ViewGroup container = activity.findViewById(R.id.video_container);
        assertEquals(1, container.getChildCount());
        ImageView play = activity.findViewById(R.id.video_controller_play_btn);
        TextView total = activity.findViewById(R.id.video_controller_total_time);
        assertEquals("00:00", total.getText().toString());
        assertEquals(R.drawable.avsdk_video_btn_pause, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());

        play.performClick();
        assertEquals(R.drawable.avsdk_video_btn_start, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertEquals(R.drawable.avsdk_video_btn_pause, Shadows.shadowOf(play.getDrawable()).getCreatedFromResId());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aReleaseBuildClosesThePage() {
        Doraemon.init(RuntimeEnvironment.getApplication(), Doraemon.MODE_RELEASE);
        assertTrue(open().isFinishing());
    }
}
