package com.dingtalk.slashcommand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.ImServer;
import com.dingtalk.nest.server.CommandServer;
import com.dingtalk.nest.slash_command.NestCommandModel;
import com.dingtalk.nest.slash_command.NestCommandType;
import com.dingtalk.nest.slash_command.NestI18nModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The chat's slash commands: typing "/" lists them, choosing one fills the input or runs it, a "/" line is run when sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatSlashCommandTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance()
                .updateModuleConfig("im", "enable_slash_command_feature_0627_android", "true");
        CommandServer server = CommandServer.get();
        server.clear();
        server.add(model("app.weather", NestCommandType.APPLICATION, "Weather", null), false);
        server.add(model("weather.today", NestCommandType.COMMAND, "today", "app.weather"), false);
        server.add(model("weather.city", NestCommandType.COMMAND, "city", "app.weather"), true);
        server.add(model("global.mute", NestCommandType.GLOBAL, "mute", null), false);
        AuthService.getInstance().autoLogin(ME);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(ME, 1002L));
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                group = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        idle();
    }

    @After
    public void tearDown() {
        CommandServer.get().clear();
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance()
                .updateModuleConfig("im", "enable_slash_command_feature_0627_android", "false");
    }

    private static NestCommandModel model(String id, NestCommandType type, String name, String parentId) {
        return new NestCommandModel(id, type, new NestI18nModel(name, name), new NestI18nModel(name + " help", name + " help"),
                null, null, null, parentId, "dingtalk://dingtalkclient/page/" + id);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ChatMsgActivity open(String cid) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/conversation?cid=" + cid));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, next).setup().get();
        idle();
        return chat;
    }

    /** The rows the panel's list shows, each with its texts. */
    private static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<View>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private static String text(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        if (row instanceof ViewGroup && ((ViewGroup) row).getChildCount() > 0) {
            return text(((ViewGroup) row).getChildAt(0));
        }
        return "";
    }

    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<String>();
        for (View row : rows(list)) {
            if (!text(row).isEmpty()) {
                texts.add(text(row));
            }
        }
        return texts;
    }

    private static View row(RecyclerView list, String text) {
        for (View row : rows(list)) {
            if (text.equals(text(row))) {
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * "/" lists the commands of every chat and the apps; choosing an app puts it in the input, and the panel then
     * lists its commands under its title; leaving the "/" closes the panel.
     */
    @Test
    public void typingASlashListsTheCommandsAndChoosingAnAppFillsTheInput() {
        ChatMsgActivity chat = open(group.conversationId());
        SlashCommandHelper helper = chat.slashCommandHelper;
        EditText input = chat.getInputBoard().getSendMessageEditText();
        input.setText("/");
        idle();
        assertEquals(Arrays.asList("Recommended", "mute", "Apps", "Weather"), texts(helper.commandList));
        assertEquals("Recommended", helper.mStickyHeaderTitle.getText().toString());
        assertEquals(View.VISIBLE, helper.commandPanel.getVisibility());

        row(helper.commandList, "Weather").performClick();
        idle();
        assertEquals("/Weather ", input.getText().toString());
        assertEquals(Arrays.asList("today", "city"), texts(helper.commandList));
        assertEquals(View.VISIBLE, helper.appTitleContainer.getVisibility());
        assertEquals("Weather", helper.appTitle.getText().toString());

        input.setText("hello");
        idle();
        assertEquals(View.GONE, helper.commandPanel.getVisibility());
    }

    /** A command chosen in the panel runs in this chat through the command service, and the input is cleared. */
    @Test
    public void choosingACommandRunsItInTheChat() throws Exception {
        ChatMsgActivity chat = open(group.conversationId());
        SlashCommandHelper helper = chat.slashCommandHelper;
        EditText input = chat.getInputBoard().getSendMessageEditText();
        input.setText("/Weather ");
        idle();
        row(helper.commandList, "today").performClick();
        idle();

        List<CommandServer.Run> runs = CommandServer.get().runs();
        assertEquals(1, runs.size());
        assertEquals("weather.today", runs.get(0).commandId);
        assertEquals(group.conversationId(), runs.get(0).bizId);
        assertTrue(helper.commandExecuted);
        assertEquals("", input.getText().toString());
        assertEquals(View.GONE, helper.commandPanel.getVisibility());
        assertTrue(ImServer.get().listMessages(ME, group.conversationId()).isEmpty());
    }

    /**
     * A "/" line sent runs as a command: words a command doesn't take are left out once the person confirms, a
     * command's own words go with it, and a line that names no command goes as a message.
     */
    @Test
    public void aSlashLineSentRunsAsACommandOrGoesAsAMessage() throws Exception {
        ChatMsgActivity chat = open(group.conversationId());
        EditText input = chat.getInputBoard().getSendMessageEditText();
        input.setText("/Weather today now");
        idle();
        chat.findViewById(R.id.chat_msg_send).performClick();
        idle();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(confirm);
        assertTrue(CommandServer.get().runs().isEmpty());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, CommandServer.get().runs().size());
        assertTrue(CommandServer.get().runs().get(0).params.isEmpty());
        assertEquals("", input.getText().toString());

        input.setText("/Weather city Hangzhou");
        idle();
        chat.findViewById(R.id.chat_msg_send).performClick();
        idle();
        assertEquals(Arrays.asList("Hangzhou"), CommandServer.get().runs().get(1).params);

        input.setText("/nothing here");
        idle();
        chat.findViewById(R.id.chat_msg_send).performClick();
        idle();
        assertEquals(2, CommandServer.get().runs().size());
        List<ImServer.Msg> kept = ImServer.get().listMessages(ME, group.conversationId());
        assertEquals("/nothing here", kept.get(kept.size() - 1).text);
    }
}
