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

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConversationSettingsActivityTest {

    /** The settings pages opened by a test; closed after it, they take their picker receivers off the app's broadcasts. */
    private static final List<ActivityController<ConversationSettingsActivity>> PAGES = new ArrayList<>();

    private static ActivityController<ConversationSettingsActivity> kept(ActivityController<ConversationSettingsActivity> page) {
        PAGES.add(page);
        return page;
    }

    @After
    public void closeThePages() {
        for (ActivityController<ConversationSettingsActivity> page : PAGES) {
            page.destroy();
        }
        PAGES.clear();
    }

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
        ConversationSettingsActivity page = kept(Robolectric.buildActivity(ConversationSettingsActivity.class, next)).setup().get();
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

    /** The picker opened by toPicker: its first person is picked and confirmed; waits for the group to have four members. */
    private void pickTheFirstPerson(Intent toPicker, Conversation group) throws Exception {
        com.alibaba.android.user.contact.organization.v2.UserContactActivityV2 picker =
                Robolectric.buildActivity(com.alibaba.android.user.contact.organization.v2.UserContactActivityV2.class, toPicker).setup().get();
        ListView people = (ListView) picker.findViewById(R.id.list_view);
        for (int i = 0; i < 500 && people.getCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        picker.confirmButton.performClick();
        for (int i = 0; i < 500 && fetch(group.conversationId()).totalMembers() < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A group's add-member link opens the add-member picker; the person picked there joins the group at the server. An unknown group's link opens nothing. */
    @Test
    public void theAddMemberLinkOpensThePickerWhosePickJoinsTheGroup() throws Exception {
        inOrgWith(2301L, 2300L, 2309L, "Cal");
        Conversation group = createGroup(2301L, "Crew");
        Intent toPicker = openLink("dingtalk://dingtalkclient/page/add_group_member?cid=" + group.conversationId());
        assertEquals(com.alibaba.android.user.contact.organization.v2.UserContactActivityV2.class.getName(), toPicker.getComponent().getClassName());
        pickTheFirstPerson(toPicker, group);
        assertTrue(com.alibaba.wukong.server.ImServer.get().getConversation(2301L, group.conversationId()).members.contains(2309L));

        assertEquals(null, openLink("dingtalk://dingtalkclient/page/add_group_member?cid=no-such-group"));
    }

    /** Opens the link as the program routes it (the link screen); the screen it then opens (waited for up to five seconds), or null. */
    private static Intent openLink(String link) throws InterruptedException {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to(link));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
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

    /**
     * "Group members" opens the group's member page: by name the owner comes first, marked, and then a letter heads each
     * first member of its letter; by org the members without one stand under "Others"; a tap opens the member's profile.
     */
    @Test
    public void theMembersRowOpensTheGroupsMemberList() throws Exception {
        Conversation group = createGroup(2401L, "Makers");
        for (long uid : new long[]{2402L, 2403L}) {
            UserProfileModel member = new UserProfileModel();
            member.uid = uid;
            member.nick = uid == 2402L ? "Zed" : "Bea";
            UserServer.get().save(member);
        }
        ConversationSettingsActivity page = open(group);
        page.findViewById(R.id.conversation_setting_members).performClick();
        Intent toMembers = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity.class.getName(), toMembers.getComponent().getClassName());
        com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity members =
                Robolectric.buildActivity(com.alibaba.android.dingtalkim.chat.member.MemberSelectionActivity.class, toMembers).setup().get();
        android.support.v7.widget.RecyclerView list = MemberPicker.memberList(members, 3);

        assertEquals(3, list.getAdapter().getItemCount());
        assertRow(list, 0, "Ann", android.view.View.GONE, "Owner");
        assertRow(list, 1, "Bea", android.view.View.VISIBLE, null);
        assertEquals("B", ((TextView) list.getChildAt(1).findViewById(unnamed.R.id.tv_letter)).getText().toString());
        assertRow(list, 2, "Zed", android.view.View.VISIBLE, null);
        list.getChildAt(2).findViewById(unnamed.R.id.v_memberItemBg).performClick();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(2402L, profile.getLongExtra(com.alibaba.android.user.profile.UserProfileActivity.EXTRA_UID, 0L));

        ((android.support.v4.view.ViewPager) members.findViewById(unnamed.R.id.member_pager)).setCurrentItem(1);
        android.support.v7.widget.RecyclerView byOrg = MemberPicker.memberList(members, 3);
        assertEquals("Others", ((TextView) byOrg.getChildAt(0).findViewById(unnamed.R.id.tv_letter)).getText().toString());
        assertEquals(android.view.View.GONE, byOrg.getChildAt(1).findViewById(unnamed.R.id.tv_letter).getVisibility());
    }

    /**
     * The rows the settings config names: a single chat's shows the shortcut bar's switch once its toolbar setting is read;
     * with the switch on, the group creator's shows the upgrade to a team, which opens the team's page.
     */
    @Test
    public void theConfigsRowsShowInTheSettings() throws Exception {
        AuthService.getInstance().autoLogin(2501L);
        ConversationSettingsActivity single = open(fetch(com.alibaba.wukong.server.ImServer.get().singleChat(2501L, 2502L).cid));
        android.view.View toggle = single.findViewById(R.id.conversation_setting_menus).findViewById(R.id.plugin_toggle);
        assertEquals(android.view.View.VISIBLE, ((android.view.View) toggle.getParent()).getVisibility());
        assertEquals("Shortcut bar", ((TextView) ((android.view.View) toggle.getParent()).findViewById(R.id.menu_item_title)).getText().toString());

        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateModuleConfig("im", "normal_group_create_org_android", "true");
        try {
            Conversation group = createGroup(2511L, "Founders");
            android.view.ViewGroup rows = (android.view.ViewGroup) open(group).findViewById(R.id.conversation_setting_menus);
            TextView upgrade = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView title = (TextView) rows.getChildAt(i).findViewById(R.id.menu_item_title);
                upgrade = title != null && "Upgrade to a team".contentEquals(title.getText()) ? title : upgrade;
            }
            ((android.view.View) upgrade.getParent()).performClick();
            Intent team = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertTrue(team.getStringExtra("url").contains("cid=" + group.conversationId()));
        } finally {
            com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateModuleConfig("im", "normal_group_create_org_android", "false");
        }
    }

    private static void assertRow(android.support.v7.widget.RecyclerView list, int position, String name, int letterVisibility, String role) {
        android.view.View row = list.getChildAt(position);
        assertEquals(name, ((TextView) row.findViewById(unnamed.R.id.tv_name)).getText().toString());
        assertEquals(letterVisibility, row.findViewById(unnamed.R.id.tv_letter).getVisibility());
        TextView roleText = (TextView) row.findViewById(unnamed.R.id.tv_role);
        assertEquals(role == null ? android.view.View.GONE : android.view.View.VISIBLE, roleText.getVisibility());
        if (role != null) {
            assertEquals(role, roleText.getText().toString());
        }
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

    /** The person, kept by the org stand-in in the org with one other member of the uid and name (the picker lists them), signs in by code. */
    private static void inOrgWith(long me, long orgId, long uid, String name) throws InterruptedException {
        UserProfileModel newcomer = new UserProfileModel();
        newcomer.uid = uid;
        newcomer.nick = name;
        UserServer.get().save(newcomer);
        com.alibaba.android.user.server.OrgServer.get().createOrg(orgId, me, "Crew Co", "corp" + orgId);
        com.alibaba.android.user.server.OrgServer.get().addMember(orgId, -1L, uid, name);
        com.alibaba.android.user.login.SignIn.byCode(me, "Ann");
    }

    private static ConversationSettingsActivity open(Conversation group) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IMInterface.getInstance().openConversationSetting(from, group.conversationId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ConversationSettingsActivity page = kept(Robolectric.buildActivity(ConversationSettingsActivity.class, next)).setup().get();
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
