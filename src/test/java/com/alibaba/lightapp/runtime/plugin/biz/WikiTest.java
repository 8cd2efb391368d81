package com.alibaba.lightapp.runtime.plugin.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes plug-in as a page calls it: opening a note page, and saving to notes, whose result
 * comes back over the notes channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WikiTest {

    private final List<ActionResponse> answers = new ArrayList<>();

    private Wiki open(Activity activity) {
        Wiki wiki = new Wiki();
        wiki.init(activity, new Plugin.ResponseCallback() {
            @Override
            public void onResponse(ActionResponse response, String callbackId) {
                answers.add(response);
            }
        });
        return wiki;
    }

    @Test
    public void openPageOpensTheNoteWithItsCorp() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Wiki wiki = open(activity);
        ActionResponse response = wiki.execute(new ActionRequest("openPage",
                new org.json.JSONObject("{\"id\":\"abc\",\"corpId\":\"c1\"}"), "cb1"));
        assertEquals(ActionResponse.Status.OK, response.status);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("https://notes.example/doc/abc?corpId=c1", started.getDataString());
    }

    @Test
    public void openPageWithoutIdAnswersInvalidId() throws Exception {
        Wiki wiki = open(Robolectric.setupActivity(Activity.class));
        ActionResponse response = wiki.execute(new ActionRequest("openPage",
                new org.json.JSONObject("{\"corpId\":\"c1\"}"), "cb1"));
        assertEquals(ActionResponse.Status.ERROR, response.status);
        assertEquals("16", ((org.json.JSONObject) response.content).getString("errorCode"));
    }

    @Test
    public void saveToWikiAnswersWhenTheChannelSendsTheResult() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Wiki wiki = open(activity);
        ActionResponse response = wiki.execute(new ActionRequest("saveToWiki",
                new org.json.JSONObject("{\"corpId\":\"c1\",\"title\":\"t\"}"), "cb2"));
        assertTrue(response.keepCallback);
        String url = Shadows.shadowOf(activity).getNextStartedActivity().getDataString();
        assertTrue(url, url.startsWith("https://notes.example/picker/savetowiki?corpId=c1&title=t"));

        JSONObject result = new JSONObject();
        result.put("saved", true);
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("jsapi_biz_wiki")
                .publish("set_savetowiki_result", false, result);
        assertEquals(1, answers.size());
        assertEquals(ActionResponse.Status.OK, answers.get(0).status);
        wiki.onDestroy();
    }
}
