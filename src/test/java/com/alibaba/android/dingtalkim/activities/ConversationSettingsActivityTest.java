package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.im.CustomIconObject;
import com.alibaba.wukong.im.GroupIconObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConversationSettingsActivityTest {

    /** The program's conversation_setting link goes through the link screen to the chat's settings, which show its title. */
    @Test
    public void theLinkOpensTheChatsSettings() {
        AuthService.getInstance().autoLogin(1001L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(1001L, 1002L));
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
        shadowOf(Looper.getMainLooper()).idle();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/page/conversation_setting?cid=" + created[0].conversationId()));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConversationSettingsActivity.class.getName(), next.getComponent().getClassName());
        ConversationSettingsActivity page = Robolectric.buildActivity(ConversationSettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        assertEquals("Team", ((TextView) page.findViewById(R.id.conversation_setting_title)).getText().toString());
    }

    /** The owner renames the group from its title: the server keeps the new name and the screen shows it. */
    @Test
    public void theOwnerRenamesTheGroupFromItsTitle() throws Exception {
        Conversation group = createGroup(2001L, "Team");
        ConversationSettingsActivity page = open(group);

        page.findViewById(R.id.conversation_setting_title).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_edittext)).setText("Launch team");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView title = (TextView) page.findViewById(R.id.conversation_setting_title);
        for (int i = 0; i < 500 && !"Launch team".contentEquals(title.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals("Launch team", fetch(group.conversationId()).title());
        assertEquals("Launch team", title.getText().toString());
    }

    /** The owner removes the group's own icon from the avatar's menu, once confirmed. */
    @Test
    public void theOwnerRemovesTheGroupsIcon() throws Exception {
        Conversation group = createGroup(2011L, "Icons");
        CustomIconObject icon = new CustomIconObject();
        icon.customIconMediaId = "@lADicon";
        ConversationSettingUtils.updateGroupIcon(group, 0L, icon, false, new Callback<GroupIconObject>() {
            @Override
            public void onSuccess(GroupIconObject result) {
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(GroupIconObject data, int progress) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("@lADicon", fetch(group.conversationId()).icon());
        ConversationSettingsActivity page = open(group);

        page.findViewById(R.id.conversation_setting_avatar).performClick();
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(3, menu.getAdapter().getCount());
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        assertEquals("@lADicon", fetch(group.conversationId()).icon());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Conversation after = fetch(group.conversationId());
        for (int i = 0; i < 500 && after.icon() != null && !after.icon().isEmpty(); i++) {
            Thread.sleep(10);
            after = fetch(group.conversationId());
        }

        assertTrue(after.icon() == null || after.icon().isEmpty());
        assertEquals("", after.extension("icon"));
    }

    /** The people the member picker hands back (its broadcast, marked for this screen) join the group on the server. */
    @Test
    public void thePickersPeopleJoinTheGroup() throws Exception {
        Conversation group = createGroup(2101L, "Hiring");
        UserProfileModel newcomer = new UserProfileModel();
        newcomer.uid = 2109L;
        newcomer.nick = "Bea";
        UserServer.get().save(newcomer);
        ConversationSettingsActivity page = open(group);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.conversation_setting_add_member).getVisibility());

        Intent answer = new Intent("com.workapp.choose.people.from.group.member");
        answer.putExtra("activity_identify", "ACTIVITY_IDENTIFY_ADD_MEMBER");
        com.alibaba.android.dingtalk.userbase.model.UserIdentityObject chosen = new com.alibaba.android.dingtalk.userbase.model.UserIdentityObject();
        chosen.uid = 2109L;
        answer.putParcelableArrayListExtra("choose_user_identities", new java.util.ArrayList<>(Arrays.asList(chosen)));
        android.support.v4.content.LocalBroadcastManager.getInstance(page).sendBroadcast(answer);
        for (int i = 0; i < 500 && fetch(group.conversationId()).totalMembers() < 4; i++) {
            Thread.sleep(10);
        }

        assertEquals(4, fetch(group.conversationId()).totalMembers());
        assertTrue(com.alibaba.wukong.server.ImServer.get().getConversation(2101L, group.conversationId()).members.contains(2109L));
    }

    /** A group's settings show its members from the server, the owner first; a tap opens the member's profile; only the owner gets the remove tile. */
    @Test
    public void theGroupsMembersShowInItsSettings() throws Exception {
        Conversation group = createGroup(2201L, "Crew");
        ConversationSettingsActivity page = open(group);
        android.widget.GridView grid = (android.widget.GridView) page.findViewById(R.id.conversation_setting_member_grid);
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(android.view.View.VISIBLE, grid.getVisibility());
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals(2201L, page.memberProfiles.get(0).uid);
        assertEquals("Ann", page.memberProfiles.get(0).nick);
        assertEquals(2, grid.getAdapter().getItemViewType(4));
        assertTrue(page.isGroupOwner);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2202L, profile.getLongExtra(com.alibaba.android.user.profile.UserProfileActivity.EXTRA_UID, 0L));

        AuthService.getInstance().autoLogin(2203L);
        ConversationSettingsActivity asMember = open(group);
        android.widget.GridView memberGrid = (android.widget.GridView) asMember.findViewById(R.id.conversation_setting_member_grid);
        for (int i = 0; i < 500 && memberGrid.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(4, memberGrid.getAdapter().getCount());
        assertFalse(asMember.isGroupOwner);
    }

    /** The group number row shares the number the server gave the group through the share sheet. */
    @Test
    public void theGroupNumberIsShared() throws Exception {
        Conversation group = createGroup(2301L, "Readers");
        ConversationSettingsActivity page = open(group);
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.conversation_setting_group_id).getVisibility());

        page.findViewById(R.id.conversation_setting_group_id).performClick();
        Intent chooser = null;
        for (int i = 0; i < 500 && chooser == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }

        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        long number = com.alibaba.wukong.server.ImServer.get().groupId(2301L, group.conversationId());
        assertTrue(text, text.contains("Readers") && text.contains(String.valueOf(number)));
    }

    private static Conversation createGroup(long owner, String title) {
        AuthService.getInstance().autoLogin(owner);
        UserProfileModel profile = new UserProfileModel();
        profile.uid = owner;
        profile.nick = "Ann";
        UserServer.get().save(profile);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle(title);
        params.setOpenIds(Arrays.asList(owner, owner + 1, owner + 2));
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
        shadowOf(Looper.getMainLooper()).idle();
        return created[0];
    }

    private static ConversationSettingsActivity open(Conversation group) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openConversationSetting(from, group.conversationId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationSettingsActivity page = Robolectric.buildActivity(ConversationSettingsActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private static Conversation fetch(String cid) {
        final Conversation[] found = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                found[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }
}
