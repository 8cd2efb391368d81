package com.alibaba.lightapp.runtime.plugin.biz;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.NuvaPluginManager;

/**
 * The face verification plug-in ("biz.zoloz") as a page calls it: the device's meta info comes
 * back at once; a verification (no camera here) ends as not passed, with the SDK's code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ZolozTest {

    private final List<ActionResponse> answers = new ArrayList<>();

    private NuvaPluginManager page(final Activity activity) {
        return new NuvaPluginManager(new IPluginManagerContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getCurrentUrl() {
                return "https://punch.example/face.html";
            }

            @Override
            public void doCallbackToJs(ActionResponse response, String callbackId) {
                answers.add(response);
            }
        });
    }

    @Test
    public void bioInfoAnswersWithTheDevice() throws Exception {
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));
        assertEquals("", manager.exec("biz.zoloz", "zimIdentity", "{\"action\":\"getBioInfo\"}", "cb1"));
        ShadowLooper.idleMainLooper();
        assertEquals(ActionResponse.Status.OK, answers.get(0).status);
        JSONObject content = (JSONObject) answers.get(0).content;
        assertEquals("android", content.getJSONObject("actionResult").getString("deviceType"));
    }

    @Test
    public void verificationWithoutACameraIsNotPassed() throws Exception {
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));
        manager.exec("biz.zoloz", "zimIdentity", "{\"verifyId\":\"v1\",\"token\":\"t1\",\"bizName\":\"punch\"}", "cb2");
        manager.exec("biz.zoloz", "zimIdentity", "{\"verifyId\":\"v2_bis\",\"token\":\"t2\"}", "cb3");
        ShadowLooper.idleMainLooper();
        assertEquals(ActionResponse.Status.ERROR, answers.get(0).status);
        assertEquals("1003", ((JSONObject) answers.get(0).content).getString("code"));
        assertEquals("1006", ((JSONObject) answers.get(1).content).getString("code"));
    }

    @Test
    public void aVerificationOfAnotherTypeEndsAsNotPassed() throws Exception {
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));
        manager.exec("biz.zoloz", "zimIdentity", "{\"verifyId\":\"v3\",\"verifyType\":\"other\"}", "cb4");
        ShadowLooper.idleMainLooper();
        assertEquals(ActionResponse.Status.ERROR, answers.get(0).status);
    }
}
