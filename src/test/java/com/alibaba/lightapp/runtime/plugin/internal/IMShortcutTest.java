package com.alibaba.lightapp.runtime.plugin.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.lightapp.runtime.ActionResponse;
import com.alibaba.lightapp.runtime.IPluginManagerContext;
import com.alibaba.wukong.server.ToolbarConfigServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import unnamed.NuvaPluginManager;

/**
 * The shortcut page's plug-in: the tabs are the toolbar items turned on, a page of a tab's
 * messages comes from the server, and a tab change moves the page's channel to the new type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class IMShortcutTest {

    private final List<String> answers = new ArrayList<>();

    private NuvaPluginManager page(final Activity activity) {
        return new NuvaPluginManager(new IPluginManagerContext() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public String getCurrentUrl() {
                return "https://shortcut.example/index.html";
            }

            @Override
            public void doCallbackToJs(ActionResponse response, String callbackId) {
                answers.add(response.status + " " + response.content);
            }
        });
    }

    /** The items offered here and the messages filed under them leave the server for the tests after. */
    @After
    public void withdrawItems() {
        ToolbarConfigServer.get().withdraw(7L);
        ToolbarConfigServer.get().withdraw(8L);
    }

    @Test
    public void tabsMessagesAndTabChange() throws Exception {
        ToolbarConfigServer.get().offer(7L, "Files", "f", "#000");
        ToolbarConfigServer.get().offer(8L, "Links", "l", "#111");
        ToolbarConfigServer.get().updateStatus(7L, 1, 1);
        ToolbarConfigServer.get().file(7, 1L, "c1", "a.pdf");
        ToolbarConfigServer.get().file(7, 2L, "c1", "b.pdf");
        ToolbarConfigServer.get().file(7, 3L, "c2", "c.pdf");
        NuvaPluginManager manager = page(Robolectric.setupActivity(Activity.class));

        manager.exec("internal.imShortcut", "getMsgFilterTabsConfig", "{}", "cb1");
        JSONObject tabs = new JSONObject(answers.get(0).substring(3));
        assertEquals(1, tabs.getJSONArray("configs").length());
        assertEquals("Files", tabs.getJSONArray("configs").getJSONObject(0).getString("title"));

        manager.exec("internal.imShortcut", "listFilterMsg", "{\"filterType\":7,\"count\":2,\"appId\":\"a1\"}", "cb2");
        JSONObject page = new JSONObject(answers.get(1).substring(3));
        assertEquals("c.pdf", page.getJSONArray("messages").getJSONObject(0).getString("text"));
        assertEquals(2, page.getJSONArray("messages").length());
        assertTrue(page.getBoolean("hasMore"));
        manager.exec("internal.imShortcut", "listFilterMsg", "{\"filterType\":7,\"cursor\":\"2\",\"count\":2}", "cb3");
        page = new JSONObject(answers.get(2).substring(3));
        assertEquals("a.pdf", page.getJSONArray("messages").getJSONObject(0).getString("text"));
        assertFalse(page.getBoolean("hasMore"));

        JSONObject bad = new JSONObject(manager.exec("internal.imShortcut", "onTabSelected", "{\"oldFilterType\":7}", "cb4"));
        assertEquals("ERROR", bad.getString("status"));
        JSONObject ok = new JSONObject(manager.exec("internal.imShortcut", "onTabSelected", "{\"filterType\":8,\"oldFilterType\":7}", "cb5"));
        assertEquals("OK", ok.getString("status"));
        assertEquals(8, IMInterface.getInstance().getShortcutManager().getSelectedFilterType());
    }
}
