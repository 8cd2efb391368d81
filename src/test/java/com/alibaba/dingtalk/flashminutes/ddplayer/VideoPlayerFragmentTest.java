package com.alibaba.dingtalk.flashminutes.ddplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import com.alibaba.dingtalk.flashminutes.ddplayer.interfaces.OnVideoPlayerListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.PlaybackSettings;
import unnamed.R;
import unnamed.VideoPlayerManager;

/**
 * The minutes' video player made by its factory for the url its page provides: a tap on play
 * plays it, and the network turning to mobile pauses it through the player's connectivity
 * receiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class VideoPlayerFragmentTest {

    @After
    public void tearDown() {
        VideoPlayerManager.clear();
    }

    @Test
    public void playingVideoPausesWhenTheNetworkTurnsMobile() {
        VideoPlayerManager.setContentProvider(() -> "https://media.example/minutes/42.mp4");
        PlaybackSettings settings = new PlaybackSettings();
        settings.setEnabled(true);
        VideoPlayerFragment player = (VideoPlayerFragment) VideoPlayerFragment.create(settings);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, player).commitNow();
        ShadowLooper.idleMainLooper();

        player.getView().findViewById(R.id.tv_play).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(player.getVideoKit$rimet().isPlaying());
        assertEquals(OnVideoPlayerListener.VideoPlayState.Playing, player.getVideoState());

        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        change.putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(change);
        ShadowLooper.idleMainLooper();

        assertFalse(player.getVideoKit$rimet().isPlaying());
        assertEquals(OnVideoPlayerListener.VideoPlayState.Paused, player.getVideoState());
    }
}
