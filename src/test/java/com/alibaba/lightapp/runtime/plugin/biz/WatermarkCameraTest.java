package com.alibaba.lightapp.runtime.plugin.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionRequest;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.Plugin;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The watermark camera plug-in: the page's watermark goes out on the watermark channel, and the
 * camera's data comes back to the page's pending call.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WatermarkCameraTest {

    @Test
    public void setAndGetWatermarkGoThroughTheChannel() throws Exception {
        final List<String> published = new ArrayList<>();
        final List<String> answers = new ArrayList<>();
        IUniqueChannel channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("watermark_photo");
        IUniSubscriber camera = new IUniSubscriber() {
            @Override
            public void handleEvent(String namespace, String eventName, boolean flag, String extra, JSONObject data) {
                published.add(eventName + " " + data.getString("title"));
            }
        };
        channel.subscribe("setWatermarkWidget", false, camera);

        WatermarkCamera plugin = new WatermarkCamera();
        plugin.init(Robolectric.setupActivity(Activity.class), new Plugin.ResponseCallback() {
            @Override
            public void onResponse(ActionResponse response, String callbackId) {
                answers.add(callbackId + " " + response.status + " " + response.content);
            }
        });
        ActionResponse set = plugin.execute(new ActionRequest("setWatermarkInfo",
                new org.json.JSONObject("{\"title\":\"site A\"}"), "cb1"));
        assertEquals(ActionResponse.Status.OK, set.status);
        assertEquals("setWatermarkWidget site A", published.get(0));

        ActionResponse get = plugin.execute(new ActionRequest("getWatermarkInfo", new org.json.JSONObject(), "cb2"));
        assertTrue(get.keepCallback);
        JSONObject data = new JSONObject();
        data.put("title", "site A");
        channel.publish("getWatermarkDataCallBack", false, data);
        assertEquals("cb2 OK {\"title\":\"site A\"}", answers.get(0));
        plugin.onDestroy();
        channel.unsubscribe("setWatermarkWidget", camera);
    }
}
