package com.alibaba.android.dingtalk.doccore.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import unnamed.PreferenceUtils;

/** The rich text editor page, opened with the intent the doc module builds for an editor url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DocEditorActivityTest {

    @Test
    public void opensTheEditorUrlInItsWebView() {
        String url = "https://memo.example/mobile.html?dt_editor_toolbar=true";
        Intent intent = new Intent(RuntimeEnvironment.application, DocEditorActivity.class);
        intent.putExtra("url", url);
        DocEditorActivity activity = Robolectric.buildActivity(DocEditorActivity.class, intent).setup().get();

        ViewGroup container = activity.findViewById(R.id.doc_webview_container);
        assertSame(activity.webView, container.getChildAt(0));
        WebView page = (WebView) activity.webView.getCoreView();
        assertEquals(url, Shadows.shadowOf(page).getLastLoadedUrl());
        assertEquals(url, PreferenceUtils.getString(activity, "url"));
    }
}
