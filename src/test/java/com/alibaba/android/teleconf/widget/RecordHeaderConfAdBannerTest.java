package com.alibaba.android.teleconf.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.teleconf.sdk.idl.model.AdResponseModel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.PreferenceUtils;
import unnamed.ResourceIds;

/**
 * The meetings home's ad banner: an ad received is kept and shown, a tap opens where it leads, the
 * close hides it and notes when; a disabled ad hides it and keeps what was kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RecordHeaderConfAdBannerTest {

    private static AdResponseModel ad(boolean enable) {
        AdResponseModel model = new AdResponseModel();
        model.enable = enable;
        model.picUri = "@ad-picture";
        model.actUri = "https://meetings.example/ad";
        model.normalInterval = 3600;
        model.closeInterval = 86400;
        return model;
    }

    @Test
    public void anAdIsKeptShownOpenedAndClosed() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordHeaderConfAdBanner banner = new RecordHeaderConfAdBanner(host);
        banner.setVisibility(View.GONE);

        new RecordHeaderConfAdBanner$1(banner, null).onLoadSuccess(ad(true));
        assertEquals(View.VISIBLE, banner.getVisibility());
        JSONObject kept = JSON.parseObject(PreferenceUtils.getString("conf_home_ad_banner", ""));
        assertEquals("@ad-picture", kept.getString("picUrl"));
        assertEquals("https://meetings.example/ad", kept.getString("actionUrl"));
        assertEquals(86400L, kept.getLongValue("closedInterval"));

        // A tap on the picture opens where the ad leads.
        banner.findViewById(ResourceIds.id.video_home_banner).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("https://meetings.example/ad", opened.getDataString());

        // The close hides it, notes the close and asks again; the ad itself stays kept.
        banner.findViewById(ResourceIds.id.video_home_banner_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        kept = JSON.parseObject(PreferenceUtils.getString("conf_home_ad_banner", ""));
        assertEquals(banner.getCurrentTimestampSeconds(), kept.getLongValue("closeTimestamp"));
        assertEquals(0L, kept.getLongValue("lastRequestTime"));
        assertEquals("@ad-picture", kept.getString("picUrl"));

        // A disabled ad hides the banner shown again and leaves what was kept.
        banner.setVisibility(View.VISIBLE);
        new RecordHeaderConfAdBanner$1(banner, kept).onLoadSuccess(ad(false));
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals("@ad-picture", JSON.parseObject(PreferenceUtils.getString("conf_home_ad_banner", "")).getString("picUrl"));
    }

    @Test
    public void theSameAdEnabledAgainAfterADisabledOneIsShownAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RecordHeaderConfAdBanner banner = new RecordHeaderConfAdBanner(host);

        new RecordHeaderConfAdBanner$1(banner, null).onLoadSuccess(ad(true));
        new RecordHeaderConfAdBanner$1(banner, null).onLoadSuccess(ad(false));
        assertEquals(View.GONE, banner.getVisibility());

        new RecordHeaderConfAdBanner$1(banner, null).onLoadSuccess(ad(true));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @After
    public void tearDown() {
        PreferenceUtils.remove("conf_home_ad_banner");
    }
}
