package com.alibaba.lightapp.runtime.plugin.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.user.server.OrgEmployeeServer;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NuvaPluginManager;

/**
 * The red-envelope plug-in as a page calls it through the web container's registry: receivers'
 * staff ids are looked up in their organisation, and the payment, which is never made here,
 * answers the enterprise send as not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedEnvelopTest {

    private final List<String> answers = new CopyOnWriteArrayList<>();

    private NuvaPluginManager page(final Activity activity) {
        return new NuvaPluginManager(new IPluginManagerContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getCurrentUrl() {
                return "https://shop.example/pay.html";
            }

            @Override
            public void doCallbackToJs(ActionResponse response, String callbackId) {
                answers.add(callbackId + " " + response);
            }
        });
    }

    private void waitForAnswers(int count) throws InterruptedException {
        for (int i = 0; i < 300 && answers.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void enterpriseSendIsAnsweredUnpaid() throws Exception {
        OrgEmployeeServer.get().addEmployee("corp1", "s-7", 70007L);
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));
        String answer = manager.exec("biz.redEnvelop", "sendEnterpriseRedEnvelop",
                "{\"corpId\":\"corp1\",\"cid\":\"conv1\",\"needSendResult\":1,\"receivers\":[{\"id\":\"s-7\"}]}", "cb1");
        assertEquals("", answer);
        waitForAnswers(1);
        assertEquals("cb1 {\"status\":\"ERROR\",\"content\":{\"sendResult\":0}}", answers.get(0));
    }

    @Test
    public void unknownOrganisationAndMissingReceiversFail() throws Exception {
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));
        JSONObject invalid = new JSONObject(manager.exec("biz.redEnvelop", "sendNormalRedEnvelop", "{\"corpId\":\"corp1\"}", "cb1"));
        assertEquals("3", invalid.getJSONObject("content").getString("errorCode"));

        assertEquals("", manager.exec("biz.redEnvelop", "sendNormalRedEnvelop",
                "{\"corpId\":\"nowhere\",\"receivers\":[{\"id\":\"s-1\"}]}", "cb2"));
        waitForAnswers(1);
        assertTrue(answers.get(0), answers.get(0).startsWith("cb2 {\"status\":\"ERROR\",\"content\":{\"errorCode\":\"404\""));
    }
}
