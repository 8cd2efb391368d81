package com.alibaba.android.dingtalkim.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import com.alibaba.android.dingtalkim.activities.ChatMsgActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        int row = rowOf(list, team);
        assertEquals("Team", ((DingtalkConversation) list.getItemAtPosition(row)).mConversation.title());

        // a group (tag 0) opens the chat screen on its conversation, over the screens above it
        list.performItemClick(list, row, 0);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatMsgActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(team.conversationId(), next.getStringExtra("conversation_id"));
        assertEquals("maipage_msg_list", next.getStringExtra("im_navigator_from"));
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void aDisbandedGroupOpensNoChatAndMayBeRemoved() {
        Conversation club = signInWithGroup("Club");
        club.disbandV2(null);
        ShadowLooper.idleMainLooper();
        ListView list = openMessagesTab();

        list.performItemClick(list, rowOf(list, club), 0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.conversation_disband),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(-1, rowOf(list, club));
    }

    @Test
    public void aPullDownListsTheChatsAgainAndEnds() {
        signInWithGroup("Old");
        ListView list = openMessagesTab();
        Conversation fresh = signInWithGroup("Fresh");
        assertEquals(-1, rowOf(list, fresh));

        PtrFrameLayout frame = (PtrFrameLayout) list.getParent();
        // the frame's scroll animations take no time here (the paused looper's clock stands while they post)
        frame.setDurationToClose(0);
        frame.setDurationToCloseHeader(0);
        frame.autoRefresh(true, 0);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("pref_key_smart_new_tip", false));
        assertTrue(rowOf(list, fresh) >= 0);
        assertFalse(frame.isRefreshing());
    }

    /** The row of the conversation in the list; -1 when it is not listed. */
    private static int rowOf(ListView list, Conversation conversation) {
        for (int i = 0; i < list.getCount(); i++) {
            if (((DingtalkConversation) list.getItemAtPosition(i)).mConversation.conversationId().equals(conversation.conversationId())) {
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

    /** The session page's stick header, the ding-kit bar, stands over the list, out of its rows. */
    @Test
    public void theDingKitBarSticksOverTheList() {
        signInWithGroup("Team");
        SessionFragmentImplV4 page = openMessagesPage();
        View bar = page.getDingKitBar();
        assertEquals(View.VISIBLE, ((View) bar.getParent()).getVisibility());
        ListView list = page.getView().findViewById(R.id.session_list);
        for (View v = bar; v != page.getView(); v = (View) v.getParent()) {
            assertTrue(v != list);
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

    private static ListView openMessagesTab() {
        return openMessagesPage().getView().findViewById(R.id.session_list);
    }

    private static SessionFragmentImplV4 openMessagesPage() {
        FragmentActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, new Intent()).setup().get();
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
