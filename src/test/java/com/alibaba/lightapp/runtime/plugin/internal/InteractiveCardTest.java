package com.alibaba.lightapp.runtime.plugin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.alibaba.android.dingtalk.interactivecard.idl.CardModel;
import com.alibaba.android.dingtalk.interactivecard.server.CardServer;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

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
 * The interactive card plug-in as a card page calls it through the web container's registry: a
 * card the app sent is fetched from the card service and announced on the card channel; a card
 * action keeps its local data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractiveCardTest {

    private final List<String> changes = new CopyOnWriteArrayList<>();

    private NuvaPluginManager page(final Activity activity) {
        return new NuvaPluginManager(new IPluginManagerContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getCurrentUrl() {
                return "https://card.example/vote.html";
            }

            @Override
            public void doCallbackToJs(ActionResponse response, String callbackId) {
            }
        });
    }

    private void waitForChanges(int count) throws InterruptedException {
        for (int i = 0; i < 300 && changes.size() < count; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void cardComesFromTheCardServiceAndKeepsItsLocalData() throws Exception {
        CardModel sent = new CardModel();
        sent.cardId = 501L;
        sent.appId = "app1";
        sent.widgetName = "vote";
        sent.data = "{\"votes\":1}";
        CardServer.get().send(sent);
        IUniqueChannel channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("interactive.card");
        IUniSubscriber subscriber = new IUniSubscriber() {
            @Override
            public void handleEvent(String namespace, String eventName, boolean flag, String extra, JSONObject data) {
                changes.add(data.toJSONString());
            }
        };
        channel.subscribe("cardInfoChange", false, subscriber);
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));

        org.json.JSONObject first = new org.json.JSONObject(manager.exec("internal.interactiveCard", "getCardInfo", "{\"cardInstanceId\":501}", "cb1"));
        assertEquals("OK", first.getString("status"));
        assertFalse(first.getJSONObject("content").has("cardInfo"));
        waitForChanges(1);
        assertEquals("vote", new org.json.JSONObject(changes.get(0)).getJSONArray("cardInfos").getJSONObject(0).getString("widgetName"));

        org.json.JSONObject second = new org.json.JSONObject(manager.exec("internal.interactiveCard", "getCardInfo", "{\"cardInstanceId\":501}", "cb2"));
        org.json.JSONObject card = second.getJSONObject("content").getJSONObject("cardInfo");
        assertEquals("{\"votes\":1}", card.getString("data"));
        assertEquals(1, card.getLong("cardVersion"));

        org.json.JSONObject action = new org.json.JSONObject(manager.exec("internal.interactiveCard", "sendAction",
                "{\"cardInstanceId\":501,\"cardAction\":{\"localData\":{\"voted\":true}}}", "cb3"));
        assertEquals("OK", action.getString("status"));
        org.json.JSONObject third = new org.json.JSONObject(manager.exec("internal.interactiveCard", "getCardInfo", "{\"cardInstanceId\":501}", "cb4"));
        assertEquals("{\"voted\":true}", third.getJSONObject("content").getJSONObject("cardInfo").getString("localData"));
        channel.unsubscribe("cardInfoChange", subscriber);
    }

    @Test
    public void callsWithoutACardIdAnswerAnError() throws Exception {
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));
        org.json.JSONObject answer = new org.json.JSONObject(manager.exec("internal.interactiveCard", "sendAction", "{\"cardAction\":{}}", "cb1"));
        assertEquals("ERROR", answer.getString("status"));
        assertEquals("2", answer.getJSONObject("content").getString("errorCode"));
    }
}
