package com.alibaba.android.dingtalk.circle.profession;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.AppResources2;
import unnamed.VideoPlayer;

/**
 * The circle's own home page (opened by CircleInterface.openCircleHome): it holds the feed page
 * ProfessionCircleFg, whose arguments are this page's extras. Its feeds report under the circle's
 * fixed page names.
 */
public class ProfessionCircleActivity extends BaseProfessionCircleActivity {
    private ProfessionCircleFg feedFragment;

    @Override
    protected final View findRootView() {
        return findViewById(AppResources2.IdRes.fl_circle_root_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources2.LayoutRes.activity_profession_circle);
        feedFragment = new ProfessionCircleFg();
        feedFragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(AppResources2.IdRes.feed_container, feedFragment).commit();
        hideToolbar();
    }

    /** The feed pages' shared player, as the common feed page gives it. */
    @Override
    protected final VideoPlayer createVideoPlayer() {
        VideoPlayer player = VideoPlayer.getInstance();
        player.setScene("feed");
        return player;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        feedFragment.onActivityResult(requestCode, resultCode, data);
    }
}
