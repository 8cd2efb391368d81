package com.alibaba.android.dingtalkim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdParams;
import com.alibaba.android.dingtalkim.mdrender.scheme.MdUrlDispatcher;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.user.server.UserServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import in.srain.cube.views.ptr.PtrFrameLayout;

/** The home screen's Messages tab lists the person's chats and opens the one tapped in the chat of its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SessionFragmentImplV4Test {

    @Test
    public void messagesTabListsTheChatsAndOpensOne() {
        Conversation team = signInWithGroup("Team");
        ListView list = openMessagesTab();
        int row = rowOf(list, team.conversationId());
        assertEquals("Team", ((DingtalkConversation) list.getItemAtPosition(row)).mConversation.title());

        // a group (tag 0) opens the chat screen on its conversation, over the screens above it
        list.performItemClick(list, row, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(team.conversationId(), next.getStringExtra("conversation_id"));
        assertEquals("maipage_msg_list", next.getStringExtra("im_navigator_from"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** The tab builds the 13 headers of its config that the build holds; the quick tools' bar shows until the person's setting hides it. */
    @Test
    public void theTabBuildsItsHeadersAndEachShowsWhereItsConditionHolds() {
        signInWithGroup("Headers");
        SessionFragmentImplV4 page = openMessagesPage();
        assertEquals(13, page.headers.plugins.size());
        assertNotNull(page.headers.container.findViewById(R.id.tab_container));
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        String before = config.getString("general", "show_top_entry_setting", "true");
        try {
            config.updateModuleConfig("general", "show_top_entry_setting", "false");
            ShadowLooper.idleMainLooper();
            assertNull(page.headers.container.findViewById(R.id.tab_container));
        } finally {
            config.updateModuleConfig("general", "show_top_entry_setting", before);
        }
    }

    @Test
    public void aDisbandedGroupOpensNoChatAndMayBeRemoved() {
        Conversation club = signInWithGroup("Club");
        club.disbandV2(null);
        ShadowLooper.idleMainLooper();
        ListView list = openMessagesTab();

        list.performItemClick(list, rowOf(list, club.conversationId()), 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conversation_disband),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, rowOf(list, club.conversationId()));
    }

    @Test
    public void aPullDownListsTheChatsAgainAndEnds() throws Exception {
        signInWithGroup("Old");
        ListView list = openMessagesTab();
        // a group the person made elsewhere: the server tells no device of its creator's own group
        Conversation fresh = com.alibaba.wukong.im.conversation.ConversationImpl.from(
                ImServer.get().createGroup(8301L, "Fresh", null, 0, Arrays.asList(8301L, 8302L), null));
        assertEquals(-1, rowOf(list, fresh.conversationId()));

        PtrFrameLayout frame = (PtrFrameLayout) list.getParent();
        // the frame's scroll animations take no time here (the paused looper's clock stands while they post)
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh(true, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("pref_key_smart_new_tip", false));
        assertTrue(rowOf(list, fresh.conversationId()) >= 0);
        assertFalse(frame.isRefreshing());
    }

    /** The row of the conversation in the list; -1 when it is not listed. */
    private static int rowOf(ListView list, String cid) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((DingtalkConversation) list.getItemAtPosition(i)).mConversation.conversationId().equals(cid)) {
                return i;
            }
        }
        return -1;
    }

    private static Conversation signInWithGroup(String title) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 8301L).commit();
        AuthService.getInstance().autoLogin(8301L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle(title);
        params.setOpenIds(Arrays.asList(8301L, 8302L));
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                created[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        ShadowLooper.idleMainLooper();
        return created[0];
    }

    /** The tab shows one quick-tools bar: the list's header; the stick place over the list stands in for none. */
    @Test
    public void theMessagesTabShowsOneQuickToolsBar() {
        signInWithGroup("Team");
        SessionFragmentImplV4 page = openMessagesPage();
        List<View> bars = new ArrayList<>();
        collect(page.getView(), R.id.tab_container, bars);
        assertEquals(1, bars.size());
        View bar = (View) bars.get(0).getParent();
        assertNull(page.getDingKitBar());
        for (View v = bar; v != page.getView(); v = (View) v.getParent()) {
            assertEquals(View.VISIBLE, v.getVisibility());
        }
        // its entries are the registered plug-ins the config lists (calendar, ding, attendance), in its order;
        // attendance shows only with punches to make, and there are none
        ViewGroup entries = bar.findViewById(R.id.tab_container);
        List<String> all = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < entries.getChildCount(); i++) {
            TextView title = entries.getChildAt(i).findViewById(R.id.item_title);
            if (title != null) {
                all.add(title.getText().toString());
                if (entries.getChildAt(i).getVisibility() == View.VISIBLE) {
                    shown.add(title.getText().toString());
                }
            }
        }
        assertEquals(3, all.size());
        assertEquals(Arrays.asList(page.getString(R.string.dt_common_calendar), page.getString(R.string.ding_chat_menu)), shown);
    }

    /** The receivers of the mini app guide registered now (an attendance entry of a quick-tools bar keeps one). */
    private static int miniAppGuideReceivers() throws Exception {
        java.lang.reflect.Field receivers = android.support.v4.content.LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        int count = 0;
        for (Object receiver : ((java.util.Map<?, ?>) receivers.get(android.support.v4.content.LocalBroadcastManager
                .getInstance(RuntimeEnvironment.getApplication()))).keySet()) {
            count += "unnamed.MiniAppGuideReceiver".equals(receiver.getClass().getName()) ? 1 : 0;
        }
        return count;
    }

    /** The list's quick-tools bar goes with home: once home is destroyed, none of its entries' receivers stays registered. */
    @Test
    public void theQuickToolsBarGoesWithHome() throws Exception {
        int before = miniAppGuideReceivers();
        SessionFragmentImplV4 page = openMessagesPage(com.alibaba.android.user.login.SignIn.byCode(8331L, "Mia"));
        assertNotNull(page.headers.getHeaderHolder(unnamed.HeaderSlot.SLOT_LOWER_C));
        assertTrue(miniAppGuideReceivers() > before);

        closeHome();
        assertEquals(before, miniAppGuideReceivers());
    }

    /**
     * Another person's single chat and group come to the list on screen as they send: each row shows the peer's
     * name or the group's title, the last message and the count unread; a chat the person is not in shows nothing.
     */
    @Test
    public void anotherPersonsChatsComeToTheListWithTheirLastMessageAndUnreadCount() throws Exception {
        signIn();
        ListView list = openMessagesTab();
        String ben = singleChatFrom(8311L, "Hi Mia, Ben here", "Lunch at noon?");
        String club = ImServer.get().createGroup(8312L, "Canoe club", null, 0, Arrays.asList(8301L, 8313L), null).cid;
        ImServer.get().sendMessage(8312L, club, MessageContent.TYPE_TEXT, "Paddles at seven");
        String other = ImServer.get().createGroup(8312L, "Not Mia's", null, 0, Arrays.asList(8313L), null).cid;
        ImServer.get().sendMessage(8312L, other, MessageContent.TYPE_TEXT, "Hush");

        assertRow(list, ben, "Ben", "Lunch at noon?", "2");
        assertRow(list, club, "Canoe club", "Paddles at seven", "1");
        assertEquals(-1, rowOf(list, other));
    }

    /** The chat opened from the list shows the peer's name and each new message as it is sent; it reads them. */
    @Test
    public void anOpenChatShowsANewMessageAndReadingItClearsTheCount() throws Exception {
        signIn();
        ListView list = openMessagesTab();
        String cal = singleChatFrom(8313L, "Lunch at noon?");
        assertRow(list, cal, "Cal", "Lunch at noon?", "1");

        list.performItemClick(list, rowOf(list, cal), 0);
        ActivityController<ChatMsgActivity> screen = Robolectric.buildActivity(ChatMsgActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ChatMsgActivity chat = screen.get();
        ShadowLooper.idleMainLooper();
        assertEquals("Cal", chat.getTitle().toString());
        assertRow(list, cal, "Cal", "Lunch at noon?", "");

        ImServer.get().sendMessage(8313L, cal, MessageContent.TYPE_TEXT, "Bring the map");
        await(() -> chat.chatAdapter.getCount() == 2);
        assertEquals("Bring the map", ((MessageContent.TextContent) chat.chatAdapter.getItem(1).messageContent()).text());
        ShadowLooper.idleMainLooper();
        assertRow(list, cal, "Cal", "Bring the map", "");
        screen.pause().stop().destroy();
    }

    /**
     * The chat of the newest message heads the list; a chat pinned from its screen (its pin link) goes to the top, and a chat
     * with a new message comes next, under the pinned.
     */
    @Test
    public void aPinnedChatLeadsAndANewMessageBringsItsChatUnder() throws Exception {
        signIn();
        String ben = singleChatFrom(8321L, "Hi");
        Thread.sleep(5);
        String ada = singleChatFrom(8322L, "Hello");
        Thread.sleep(5);
        String cal = singleChatFrom(8323L, "Hey");
        ListView list = openMessagesTab();
        assertEquals(Arrays.asList(cal, ada, ben), cids(list));

        list.performItemClick(list, rowOf(list, ben), 0);
        ActivityController<ChatMsgActivity> screen = Robolectric.buildActivity(ChatMsgActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        MdUrlDispatcher.dispatch(new MdParams.Builder(screen.get()).conversation(screen.get().getConversation())
                .url("dtmd://dingtalkclient/chat_switch_top?switch=on").params);
        screen.pause().stop().destroy();
        Thread.sleep(5);
        ImServer.get().sendMessage(8322L, ada, MessageContent.TYPE_TEXT, "Lunch?");
        await(() -> Arrays.asList(ben, ada, cal).equals(cids(list)));

        assertEquals(Arrays.asList(ben, ada, cal), cids(list));
    }

    /** The first three conversations the list shows, in its order. */
    private static List<String> cids(ListView list) {
        List<String> cids = new ArrayList<>();
        for (int i = 0; i < Math.min(3, list.getCount()); i++) {
            cids.add(((DingtalkConversation) list.getItemAtPosition(i)).mConversation.conversationId());
        }
        return cids;
    }

    /** Signs Mia (8301) in; Ben, Ada and Cal have their names on the user server. */
    private static void signIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 8301L).commit();
        AuthService.getInstance().autoLogin(8301L);
        String[] names = {"Ben", "Ada", "Cal"};
        for (int i = 0; i < names.length; i++) {
            UserProfileModel profile = new UserProfileModel();
            profile.uid = 8311L + i;
            profile.nick = names[i];
            UserServer.get().save(profile);
        }
    }

    /** The peer starts a single chat with Mia and sends the texts in it. */
    private static String singleChatFrom(long peer, String... texts) throws ImServer.Refused {
        String cid = ImServer.get().singleChat(peer, 8301L).cid;
        for (String text : texts) {
            ImServer.get().sendMessage(peer, cid, MessageContent.TYPE_TEXT, text);
        }
        return cid;
    }

    /** The conversation's row shows the title, last message and unread count expected (once the pushes came). */
    private static void assertRow(ListView list, String cid, String... expected) throws Exception {
        await(() -> Arrays.asList(expected).equals(row(list, cid)));
        assertEquals(Arrays.asList(expected), row(list, cid));
    }

    /** The title, last message and unread count the conversation's row shows; null for no row. */
    private static List<String> row(ListView list, String cid) {
        int row = rowOf(list, cid);
        View view = row < 0 ? null : list.getAdapter().getView(row, null, list);
        return view == null ? null : Arrays.asList(((TextView) view.findViewById(R.id.session_title)).getText().toString(),
                ((TextView) view.findViewById(R.id.session_last_message)).getText().toString(),
                ((TextView) view.findViewById(R.id.session_unread)).getText().toString());
    }

    /** The shown views of the id under the view. */
    private static void collect(View view, int id, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    /** Lets the pushes come (for up to two seconds) until the condition holds. */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** The home screen opened last; closed after each test, so its list hears no later test's chats. */
    private static ActivityController<LaunchHomeActivity> home;

    @After
    public void closeHome() {
        if (home != null) {
            home.pause().stop().destroy();
            home = null;
        }
    }

    private static ListView openMessagesTab() {
        return openMessagesPage().getView().findViewById(R.id.session_list);
    }

    private static SessionFragmentImplV4 openMessagesPage() {
        return openMessagesPage(new Intent());
    }

    private static SessionFragmentImplV4 openMessagesPage(Intent toHome) {
        home = Robolectric.buildActivity(LaunchHomeActivity.class, toHome).setup();
        FragmentActivity home = SessionFragmentImplV4Test.home.get();
        View tabs = ((HomeAppContainerView) home.findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("im_im").performClick();
        ShadowLooper.idleMainLooper();

        SessionFragmentImplV4 page = null;
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SessionFragmentImplV4) {
                page = (SessionFragmentImplV4) fragment;
            }
        }
        assertTrue(page.isVisible());
        return page;
    }
}
