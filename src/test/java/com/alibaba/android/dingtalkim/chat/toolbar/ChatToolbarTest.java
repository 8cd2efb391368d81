package com.alibaba.android.dingtalkim.chat.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.Callable;

import unnamed.ImServiceProvider;

/** The toolbar over a chat's input: the group's plug-ins, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatToolbarTest {
    private static final long ME = 1001L;
    private Conversation group;

    @Before
    public void setUp() {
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
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void addPlugin(long pluginId, String title, String url) throws Exception {
        ImServer.ToolbarPlugin plugin = new ImServer.ToolbarPlugin();
        plugin.pluginId = pluginId;
        plugin.title = title;
        plugin.actionUrl = url;
        ImServer.get().addToolbarPlugin(ME, group.conversationId(), plugin);
    }

    /** The owner switches the group's toolbar on or off through the program's toolbar service. */
    private void switchToolbar(boolean on) {
        final boolean[] done = new boolean[1];
        ImServiceProvider.getInstance().getToolbarService().updateToolbarStatus(group.conversationId(), on,
                new ApiEventListener<Void>() {
                    @Override
                    public void onDataReceived(Void data) {
                        done[0] = true;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(Void data, int progress) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
    }

    private ChatMsgActivity open() {
        Intent intent = new Intent().putExtra("conversation_id", group.conversationId());
        return Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
    }

    /** Runs the main thread (the toolbar is read on its database thread) until the condition holds. */
    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    @Test
    public void theGroupsPluginsShowOverTheInputHideWhileTypingAndOpenTheirLink() throws Exception {
        addPlugin(7L, "Vote", "https://example.invalid/vote");
        switchToolbar(true);
        final ChatMsgActivity chat = open();
        final RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getVisibility() == View.VISIBLE && bar.getAdapter().getItemCount() == 1;
            }
        });
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        bar.layout(0, 0, 1080, bar.getMeasuredHeight());
        View item = bar.getChildAt(0);
        assertNotNull(item);
        assertEquals("Vote", ((TextView) item.findViewById(R.id.title)).getText().toString());

        chat.getInputBoard().getSendMessageEditText().setText("hi");
        assertEquals(View.GONE, bar.getVisibility());
        chat.getInputBoard().getSendMessageEditText().setText("");
        assertEquals(View.VISIBLE, bar.getVisibility());

        item.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals("https://example.invalid/vote", opened.getDataString());

        // the toolbar is kept on the device: a second visit shows it from there, the same
        chat.finish();
        ChatMsgActivity again = open();
        final RecyclerView bar2 = (RecyclerView) again.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar2.getVisibility() == View.VISIBLE && bar2.getAdapter().getItemCount() == 1;
            }
        });
    }

    @Test
    public void aGroupWhoseToolbarIsOffShowsNone() throws Exception {
        addPlugin(7L, "Vote", "https://example.invalid/vote");
        switchToolbar(false);
        ChatMsgActivity chat = open();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(10);
        }
        RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        assertTrue(bar.getVisibility() != View.VISIBLE);
        assertEquals(0, bar.getAdapter().getItemCount());
    }

    /** The chat of the group whose toolbar is on with the one plug-in, once the toolbar shows it. */
    private ChatMsgActivity openWithPlugin(long pluginId, String title) throws Exception {
        addPlugin(pluginId, title, "https://example.invalid/" + pluginId);
        switchToolbar(true);
        ChatMsgActivity chat = open();
        final RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getAdapter().getItemCount() == 1;
            }
        });
        return chat;
    }

    /** The toolbar plug-in link runs the plug-in of the chat shown: the server keeps the interaction, the toolbar shows it done. */
    @Test
    public void theToolbarPluginLinkRunsThePluginOfTheChat() throws Exception {
        RecyclerView bar = (RecyclerView) openWithPlugin(8L, "Sign").findViewById(R.id.native_menu_bar);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/action/interactToolbarPlugin?cid=" + group.conversationId() + "&pluginId=8");
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum.Success,
                ((com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarAdapter) bar.getAdapter()).interactStatuses.get(8L));
        assertEquals(Arrays.asList(8L), ImServer.get().toolbar(ME, group.conversationId()).pluginClicks);
    }

    /** A plug-in the person interacts with (the page's broadcast) shows the server's answer: a refusal is undone. */
    @Test
    public void anInteractionTheServerRefusesFailsThenResets() throws Exception {
        final ChatMsgActivity chat = openWithPlugin(7L, "Vote");
        RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarAdapter adapter =
                (com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarAdapter) bar.getAdapter();

        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("action.updateToolbarInteractStatus")
                .putExtra("cid", group.conversationId()).putExtra("pluginId", 7L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum.Success,
                adapter.interactStatuses.get(7L));
        assertEquals(Arrays.asList(7L), ImServer.get().toolbar(ME, group.conversationId()).pluginClicks);

        // as someone outside the group the server refuses: failed, then back to the default after five seconds
        AuthService.getInstance().autoLogin(1003L);
        LocalBroadcastManager.getInstance(chat).sendBroadcast(new Intent("action.updateToolbarInteractStatus")
                .putExtra("cid", group.conversationId()).putExtra("pluginId", 7L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum.Fail,
                adapter.interactStatuses.get(7L));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(com.alibaba.android.dingtalkim.chat.toolbar.bean.ToolbarInteractStatusEnum.Default,
                adapter.interactStatuses.get(7L));
        AuthService.getInstance().autoLogin(ME);
    }

    /** An item's red dot and tip show until the person taps the item; then neither comes back. */
    @Test
    public void anItemsRedDotAndTipGoOnceTapped() throws Exception {
        ImServer.ToolbarPlugin plugin = new ImServer.ToolbarPlugin();
        plugin.pluginId = 8L;
        plugin.title = "Check in";
        plugin.actionUrl = "https://example.invalid/checkin";
        plugin.redDotKey = "toolbar_reddot_8";
        plugin.tipsKey = "toolbar_tips_8";
        ImServer.get().addToolbarPlugin(ME, group.conversationId(), plugin);
        switchToolbar(true);
        ChatMsgActivity chat = open();
        final RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.PopupWindow tip = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return bar.getChildCount() == 1 && tip != null && tip.isShowing();
            }
        });
        View item = bar.getChildAt(0);
        assertEquals(View.VISIBLE, item.findViewById(R.id.red_dot).getVisibility());
        android.widget.PopupWindow tip = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Check in", ((com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips) tip).getText().toString());

        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!tip.isShowing());
        assertEquals(View.INVISIBLE, bar.getChildAt(0).findViewById(R.id.red_dot).getVisibility());

        chat.finish();
        ChatMsgActivity again = open();
        final RecyclerView bar2 = (RecyclerView) again.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar2.getChildCount() == 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() == tip);
        assertEquals(View.INVISIBLE, bar2.getChildAt(0).findViewById(R.id.red_dot).getVisibility());
    }

    /** A plug-in's number for the person (its "pluginNumber" private extension) shows on its item; a tap on it reports the click. */
    @Test
    public void aPluginsNumberShowsAndATapReportsItsClick() throws Exception {
        addPlugin(9L, "Tasks", "https://example.invalid/tasks");
        addPlugin(10L, "Files", "https://example.invalid/files");
        ImServer.get().setPrivateExtension(ME, group.conversationId(), "pluginNumber", "{\"9\":\"3\"}");
        switchToolbar(true);
        ChatMsgActivity chat = open();
        final RecyclerView bar = (RecyclerView) chat.findViewById(R.id.native_menu_bar);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getChildCount() == 2;
            }
        });
        TextView number = (TextView) bar.getChildAt(0).findViewById(R.id.number);
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("3", number.getText().toString());
        assertEquals(View.GONE, bar.getChildAt(1).findViewById(R.id.number).getVisibility());

        bar.getChildAt(1).performClick();
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // only the item with a number reports its click
        assertEquals(Arrays.asList(9L), ImServer.get().toolbar(ME, group.conversationId()).pluginClicks);
    }
}
