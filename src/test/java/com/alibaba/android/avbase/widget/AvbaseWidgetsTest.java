package com.alibaba.android.avbase.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Animatable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.avbase.plugin.title.LiveTitleWidget;
import com.alibaba.android.avbase.powermsg.core.MsgEnvironment;
import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The live widgets' status and loading pictures play while shown and are freed when hidden. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AvbaseWidgetsTest {

    @Test
    public void loadingViewPlaysItsPictureWhileShownAndFreesItWhenHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView loading = new LoadingView(activity);
        ImageView image = (ImageView) loading.findViewById(R.id.iv_loading);

        loading.setVisibility(View.VISIBLE);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertTrue(((Animatable) image.getDrawable()).isRunning());

        loading.setVisibility(View.GONE);
        assertNull(image.getDrawable());
        assertEquals(View.INVISIBLE, image.getVisibility());

        // Shown again, a new picture is made and played.
        loading.setVisibility(View.VISIBLE);
        assertTrue(((Animatable) image.getDrawable()).isRunning());
    }

    @Test
    public void titleWidgetShowsTheLiveStatusAndHandsBackClicksToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        LiveTitleWidget widget = new LiveTitleWidget(activity, parent);
        TextView status = (TextView) parent.findViewById(R.id.live_half_title_widget_tv_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(activity.getString(R.string.dt_lv_live_status_living), status.getText().toString());

        final View[] clicked = new View[1];
        widget.listener = new LiveTitleWidget.ITitleWidgetListener() {
            @Override
            public void onBackClick(View backView) {
                clicked[0] = backView;
            }
        };
        View back = parent.findViewById(R.id.live_half_title_widget_back);
        back.performClick();
        assertSame(back, clicked[0]);

        ImageView icon = (ImageView) parent.findViewById(R.id.live_half_title_widget_iv_status);
        widget.setGifPlaying(true);
        assertEquals(View.VISIBLE, icon.getVisibility());
        Animatable playing = (Animatable) icon.getDrawable();
        assertTrue(playing.isRunning());
        widget.setGifPlaying(false);
        assertFalse(playing.isRunning());
        assertNull(icon.getDrawable());

        widget.setStatusText("");
        assertEquals(View.GONE, status.getVisibility());
    }

    /** Power messages carry the program's version name (the manifest's), the same on each ask. */
    @Test
    public void powerMessagesCarryTheProgramsVersionName() {
        assertEquals("6.5.25.1", MsgEnvironment.getVersionName());
        assertEquals("6.5.25.1", MsgEnvironment.getVersionName());
    }
}
