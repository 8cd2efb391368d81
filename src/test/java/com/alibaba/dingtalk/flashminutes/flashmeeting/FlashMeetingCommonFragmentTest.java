package com.alibaba.dingtalk.flashminutes.flashmeeting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.R;

/**
 * A meeting panel's web tab, made as the meeting bottom panel makes it (its page url and business
 * type as arguments), loads its page in the web runtime's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FlashMeetingCommonFragmentTest {

    @Test
    public void theTabLoadsItsPageInAWebView() {
        FlashMeetingCommonFragment tab = new FlashMeetingCommonFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", "https://meeting.example/minutes?conf=9");
        bundle.putString("bizType", "summary");
        tab.setArguments(bundle);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        ViewGroup container = tab.getView().findViewById(R.id.doc_webview_container);
        WebViewWrapper wrapper = (WebViewWrapper) container.getChildAt(0);
        WebView webView = (WebView) wrapper.getChildAt(0);
        assertEquals("https://meeting.example/minutes?conf=9", shadowOf(webView).getLastLoadedUrl());
    }
}
