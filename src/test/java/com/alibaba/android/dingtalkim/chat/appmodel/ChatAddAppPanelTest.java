package com.alibaba.android.dingtalkim.chat.appmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/** The chat's "+" panel: the add-app list that the chat's kind picks, its items and its filter. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatAddAppPanelTest {
    private static final long ME = 1001L;

    @Before
    public void setUp() {
        AuthService.getInstance().autoLogin(ME);
    }

    @After
    public void tearDown() {
        ConfigInterface.getInstance().updateConfig(ConfigKey.GLOBAL_CREATE_CLASS_GROUP_ENABLE, "false");
    }

    private static String group(Map<String, String> extension) throws Exception {
        return ImServer.get().createGroup(ME, "Class 3", null, 0, Arrays.asList(ME, 1002L), extension).cid;
    }

    private static ChatMsgActivity open(String cid) {
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class,
                new Intent().putExtra("conversation_id", cid)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    /** Taps "+" and gives the rows of the panel that opens. */
    private static List<String> openPanel(ChatMsgActivity chat) {
        chat.findViewById(R.id.chat_msg_add_app).performClick();
        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.chat_msg_add_app_panel);
        assertEquals(View.VISIBLE, panel.getVisibility());
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            labels.add(((TextView) panel.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    @Test
    public void aGroupsPanelOffersItsToolbarAppsAndItsInfoWhichOpensTheSettings() throws Exception {
        String cid = group(null);
        ImServer.ToolbarPlugin plugin = new ImServer.ToolbarPlugin();
        plugin.pluginId = 7L;
        plugin.title = "Vote";
        plugin.actionUrl = "https://example.invalid/vote";
        ImServer.get().addToolbarPlugin(ME, cid, plugin);
        ImServer.get().setSetting(ME, cid, "toolbar_status", "1");
        final ChatMsgActivity chat = open(cid);
        final RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getAdapter() != null && bar.getAdapter().getItemCount() == 1;
            }
        });

        assertEquals(Arrays.asList("Chat info", "Vote"), openPanel(chat));

        ViewGroup panel = (ViewGroup) chat.findViewById(R.id.chat_msg_add_app_panel);
        panel.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, panel.getVisibility());
        // the entry's link reaches the link screen, which opens the chat's settings
        Intent toLinkScreen = shadowOf(chat).getNextStartedActivity();
        assertNotNull(toLinkScreen);
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alibaba.android.dingtalkim.activities.ConversationSettingsActivity", opened.getComponent().getClassName());
        assertEquals(cid, opened.getStringExtra("conversation_id"));
    }

    /** An education group takes the education list: its class apps show only where the group is a class. */
    @Test
    public void anEducationGroupOffersTheClassAppsOnlyInAClass() throws Exception {
        Map<String, String> classGroup = new HashMap<>();
        classGroup.put("bizType", "edu_class");
        classGroup.put("classId", "42");
        assertEquals(Arrays.asList("Online class", "Homework", "Clock in", "Class notice", "Class bill", "Form", "Chat info"),
                openPanel(open(group(classGroup))));

        Map<String, String> noClass = new HashMap<>();
        noClass.put("bizType", "edu_class");
        assertEquals(Arrays.asList("Class bill", "Chat info"), openPanel(open(group(noClass))));
    }

    /** The class bill opens the bill the class's toolbar names, else the org's class bill app. */
    @Test
    public void theClassBillOpensTheBillOfTheClassToolbar() throws Exception {
        Map<String, String> classGroup = new HashMap<>();
        classGroup.put("bizType", "edu_class");
        String cid = group(classGroup);
        ChatMsgActivity chat = open(cid);
        assertTrue(tapClassBill(chat).contains("miniAppId=2018092561515364&query=corpId%3D%26lwfrom%3DeduClassGroup"));

        ImServer.ToolbarPlugin bill = new ImServer.ToolbarPlugin();
        bill.pluginId = 9L;
        bill.title = "Bill";
        bill.actionUrl = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=2018092561515364&page=bill%2F42";
        ImServer.get().addToolbarPlugin(ME, cid, bill);
        ImServer.get().setSetting(ME, cid, "toolbar_status", "1");
        final ChatMsgActivity again = open(cid);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView bar = (RecyclerView) again.findViewById(R.id.native_menu_bar);
                return bar.getAdapter() != null && bar.getAdapter().getItemCount() == 1;
            }
        });
        assertEquals(bill.actionUrl, tapClassBill(again));
    }

    /** Opens the panel, taps its class bill and gives the link it opened. */
    private static String tapClassBill(ChatMsgActivity chat) {
        int row = openPanel(chat).indexOf("Class bill");
        assertTrue(row >= 0);
        ((ViewGroup) chat.findViewById(R.id.chat_msg_add_app_panel)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        return opened.getDataString();
    }

    /** A plain group offers to make a class group while class groups may be created. */
    @Test
    public void aPlainGroupOffersAClassGroupWhileClassGroupsMayBeCreated() throws Exception {
        String cid = group(null);
        assertEquals(Arrays.asList("Chat info"), openPanel(open(cid)));

        ConfigInterface.getInstance().updateConfig(ConfigKey.GLOBAL_CREATE_CLASS_GROUP_ENABLE, "true");
        ChatMsgActivity chat = open(cid);
        assertEquals(Arrays.asList("Chat info", "Class group"), openPanel(chat));
        ((ViewGroup) chat.findViewById(R.id.chat_msg_add_app_panel)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.alibaba.android.dingtalkim.activities.creategroup.CreateGroupActivityV2", opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("intent_key_show_create_class_group", false));
    }

    @Test
    public void aSingleChatsPanelOffersItsInfoAlone() throws Exception {
        ChatMsgActivity chat = open(ME + ":1002");
        assertEquals(Arrays.asList("Chat info"), openPanel(chat));
        chat.findViewById(R.id.chat_msg_add_app).performClick();
        assertEquals(View.GONE, chat.findViewById(R.id.chat_msg_add_app_panel).getVisibility());
    }
}
