package com.alibaba.android.user.contact.organization.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.user.contact.organization.member.ManageOrgMemberActivity;
import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.user.contact.organization.v2.view.SelectResultBottomSheet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AccountManager2;

/**
 * The contact picker, opened by the org member management ("/page/manageorg?showAddStaff=1"): it
 * browses the org's departments, and the person chosen there is put into the org's top level.
 * Opened with an org's contacts, it lets a person who may leave that org leave it. Its "chosen" opens the
 * sheet of the people chosen, where some are taken out before confirming.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UserContactActivityV2Test {

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<String> rows(Activity activity) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof OrgNodeItemObject) {
                rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
            }
        }
        return rows;
    }

    private static void click(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle();
    }

    /** The person, kept by the org stand-in in the org Acme of the admin (in its top department when not the admin), signs in by code. */
    private static Intent signIn(long uid, long orgId, long admin) {
        OrgServer.get().createOrg(orgId, admin, "Acme", "corp" + orgId);
        if (admin != uid) {
            OrgServer.get().addMember(orgId, -1L, uid, "Ann");
        }
        return SignIn.byCode(uid, "Ann");
    }

    @Test
    public void theManagerPicksAColleagueIntoTheOrg() {
        long uid = 5101L, orgId = 5100L;
        signIn(uid, orgId, uid);
        OrgServer.get().addDept(orgId, 51000L, -1L, "Sales");
        OrganizationModel org = new OrganizationModel();
        org.orgId = orgId;
        OrgNodeModel bob = new OrgNodeModel();
        bob.deptId = 51000L;
        bob.uid = 5102L;
        bob.name = "Bob";
        OrgServer.get().manageOrg(org, Collections.singletonList(bob), new RequestHandler<OrganizationModel>() {
            @Override
            public void onSuccess(OrganizationModel result) {
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                throw new AssertionError(error.reason);
            }
        });

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/manageorg?orgId=" + orgId + "&showAddStaff=1"));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ManageOrgMemberActivity> manageScreen = Robolectric.buildActivity(ManageOrgMemberActivity.class, intent).setup();
        ManageOrgMemberActivity manage = manageScreen.get();
        settle();
        Intent toPicker = shadowOf(manage).getNextStartedActivity();
        assertEquals(UserContactActivityV2.class.getName(), toPicker.getComponent().getClassName());
        UserContactActivityV2 picker = Robolectric.buildActivity(UserContactActivityV2.class, toPicker).setup().get();
        settle();
        assertEquals("[Sales]", rows(picker).toString());
        assertTrue(!picker.confirmButton.isEnabled());

        click(picker, 0);
        assertEquals("[Bob]", rows(picker).toString());
        click(picker, 0);
        picker.confirmButton.performClick();
        settle();
        assertTrue(picker.isFinishing());
        assertEquals("[Sales, Bob]", rows(manage).toString());
        manageScreen.destroy();
    }

    private static void leaveOrCancel(UserContactActivityV2 picker, int button) {
        assertTrue(shadowOf(picker).clickMenuItem(Menu.FIRST));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        settle();
    }

    /**
     * A person the org stand-in keeps as admin of Alpha and as a plain member of Acme signs in by code; the work tab
     * offers both. Acme's page link offers to leave it. Cancel in the confirm keeps the person in Acme; confirm takes
     * them out of it at the server, the work tab then offers Alpha only, and the next sign-in brings Alpha only.
     */
    @Test
    public void aMemberLeavesAnOrgFromItsPageLink() {
        long uid = 5201L, alpha = 5199L, orgId = 5200L;
        OrgServer.get().createOrg(alpha, uid, "Alpha", "corp" + alpha);
        ActivityController<LaunchHomeActivity> home = Robolectric.buildActivity(LaunchHomeActivity.class, signIn(uid, orgId, uid + 1)).setup();
        View tabs = ((HomeAppContainerView) home.get().findViewById(R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag("work_work").performClick();
        settle();
        home.get().findViewById(R.id.tv_org_name).performClick();
        assertEquals(5, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());
        ShadowPopupMenu.getLatestPopupMenu().dismiss();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(home.get()).to("dingtalk://dingtalkclient/page/orgcontact?orgId=" + orgId));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        ActivityController<UserContactActivityV2> page = Robolectric.buildActivity(UserContactActivityV2.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();

        leaveOrCancel(page.get(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(!page.get().isFinishing());
        assertEquals(2, OrgServer.get().employeesOf(uid).size());
        assertEquals(2, AccountManager2.getInstance().getUserProfileExtension().orgEmployees.size());

        leaveOrCancel(page.get(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(page.get().isFinishing());
        assertEquals(1, OrgServer.get().employeesOf(uid).size());
        assertEquals(alpha, (long) OrgServer.get().employeesOf(uid).get(0).orgId);
        home.get().findViewById(R.id.tv_org_name).performClick();
        Menu offered = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(4, offered.size());
        assertEquals("Alpha", offered.getItem(0).getTitle().toString());
        ShadowPopupMenu.getLatestPopupMenu().dismiss();
        page.pause().stop().destroy();
        home.pause().stop().destroy();

        SignIn.byCode(uid, "Ann");
        List<OrgEmployeeExtensionObject> orgs = AccountManager2.getInstance().getUserProfileExtension().orgEmployees;
        assertEquals(1, orgs.size());
        assertEquals(alpha, orgs.get(0).orgId);
    }

    private static UserIdentityObject person(long uid, String name) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.orgUserName = name;
        return user;
    }

    @Test
    public void theChosenSheetTakesPeopleOutOfTheChoice() {
        long uid = 5301L, orgId = 5300L;
        signIn(uid, orgId, uid);

        // The create-group picker, opened with two people chosen already
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<UserIdentityObject> chosen = new ArrayList<UserIdentityObject>();
        chosen.add(person(5302L, "Cleo"));
        chosen.add(person(5303L, "Dan"));
        ContactInterface.getInstance().chooseNewGroupMembers(from, 10, "New group", "create_group", chosen);
        UserContactActivityV2 picker = Robolectric.buildActivity(UserContactActivityV2.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        assertEquals("OK (2)", picker.confirmButton.getText().toString());

        picker.findViewById(R.id.tv_selected_result).performClick();
        settle();
        SelectResultBottomSheet sheet = picker.selectResultSheet;
        assertEquals(View.GONE, picker.findViewById(R.id.bottom_bar).getVisibility());
        ViewGroup rows = (ViewGroup) sheet.getView();
        assertEquals("Cleo", ((TextView) rows.getChildAt(0)).getText().toString());
        assertEquals("Dan", ((TextView) rows.getChildAt(1)).getText().toString());

        // Dan taken out, then confirmed: only Cleo stays chosen, and the bar comes back
        rows.getChildAt(1).performClick();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        settle();
        assertEquals("OK (1)", picker.confirmButton.getText().toString());
        assertEquals(View.VISIBLE, picker.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(null, picker.selectResultSheet);
    }

    private static void saveProfile(long uid, String nick) {
        com.alibaba.android.dingtalk.userbase.idl.UserProfileModel profile = new com.alibaba.android.dingtalk.userbase.idl.UserProfileModel();
        profile.uid = uid;
        profile.nick = nick;
        com.alibaba.android.user.server.UserServer.get().save(profile);
    }

    /**
     * A group's settings "add members" opens the picker with the group's members ticked already: they
     * can't be chosen again and are not counted; the colleague chosen joins the group.
     */
    @Test
    public void aGroupsMembersShowChosenWhenAddingMembers() throws Exception {
        long uid = 5401L, orgId = 5400L;
        signIn(uid, orgId, uid);
        OrgServer.get().addDept(orgId, 54000L, -1L, "Sales");
        OrganizationModel org = new OrganizationModel();
        org.orgId = orgId;
        List<OrgNodeModel> nodes = new ArrayList<OrgNodeModel>();
        for (long person = 5402L; person <= 5403L; person++) {
            OrgNodeModel node = new OrgNodeModel();
            node.deptId = 54000L;
            node.uid = person;
            node.name = person == 5402L ? "Bob" : "Cleo";
            nodes.add(node);
            saveProfile(person, node.name);
        }
        OrgServer.get().manageOrg(org, nodes, new RequestHandler<OrganizationModel>() {
            @Override
            public void onSuccess(OrganizationModel result) {
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                throw new AssertionError(error.reason);
            }
        });
        com.alibaba.wukong.im.CreateConversationParams params = new com.alibaba.wukong.im.CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(java.util.Arrays.asList(uid, 5402L));
        final com.alibaba.wukong.im.Conversation[] group = new com.alibaba.wukong.im.Conversation[1];
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).createConversation(
                new com.alibaba.wukong.Callback<com.alibaba.wukong.im.Conversation>() {
                    @Override
                    public void onSuccess(com.alibaba.wukong.im.Conversation result) {
                        group[0] = result;
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(com.alibaba.wukong.im.Conversation data, int progress) {
                    }
                }, params);
        settle();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        com.alibaba.android.dingtalkim.base.IMInterface.getInstance().openConversationSetting(from, group[0].conversationId());
        ActivityController<com.alibaba.android.dingtalkim.activities.ConversationSettingsActivity> settings = Robolectric.buildActivity(
                com.alibaba.android.dingtalkim.activities.ConversationSettingsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        settings.get().findViewById(R.id.conversation_setting_add_member).performClick();
        Intent toPicker = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(UserContactActivityV2.class.getName(), toPicker.getComponent().getClassName());
        UserContactActivityV2 picker = Robolectric.buildActivity(UserContactActivityV2.class, toPicker).setup().get();
        settle();
        click(picker, 0);
        assertEquals("[Bob, Cleo]", rows(picker).toString());
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        assertTrue(list.isItemChecked(0));
        assertTrue(!list.isItemChecked(1));

        click(picker, 0);
        assertEquals("OK (0)", picker.confirmButton.getText().toString());
        assertTrue(list.isItemChecked(0));
        click(picker, 1);
        assertEquals("OK (1)", picker.confirmButton.getText().toString());
        picker.confirmButton.performClick();
        for (int i = 0; i < 100 && !com.alibaba.wukong.server.ImServer.get().getConversation(uid, group[0].conversationId()).members.contains(5403L); i++) {
            settle();
        }
        assertTrue(com.alibaba.wukong.server.ImServer.get().getConversation(uid, group[0].conversationId()).members.contains(5403L));
        settings.destroy();
    }

    /**
     * Inside a department the bread crumb bar shows the way from the org's top; a tap on a crumb goes
     * back to it (the crumbs after it gone, the bar hidden at the top), as the back key goes back one.
     */
    @Test
    public void theBreadCrumbBarGoesBackUpTheDepartments() {
        long uid = 5501L, orgId = 5500L;
        signIn(uid, orgId, uid);
        OrgServer.get().addDept(orgId, 55000L, -1L, "Sales");
        OrgServer.get().addDept(orgId, 55001L, 55000L, "East");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder();
        builder.setOrgId(orgId);
        builder.setOrgName("Acme");
        ContactInterface.getInstance().chooseContacts(from, builder.build());
        UserContactActivityV2 picker = Robolectric.buildActivity(UserContactActivityV2.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        View bar = picker.findViewById(R.id.bread_crumbs_layout);
        assertEquals(View.GONE, bar.getVisibility());
        click(picker, 0);
        click(picker, 0);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("[Acme, Sales, East]", picker.breadCrumbsView.getKeys().toString());

        picker.breadCrumbsView.getChildAt(0).performClick();
        settle();
        assertEquals("[Sales]", rows(picker).toString());
        assertEquals("[Acme]", picker.breadCrumbsView.getKeys().toString());
        assertEquals(View.GONE, bar.getVisibility());

        click(picker, 0);
        click(picker, 0);
        picker.onBackPressed();
        settle();
        assertEquals("[East]", rows(picker).toString());
        assertEquals("[Acme, Sales]", picker.breadCrumbsView.getKeys().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(!picker.isFinishing());
    }

    /** The members of a group count against the picker's limit: with room for 3 in a group of 2, one more is chosen. */
    @Test
    public void aGroupsMembersCountAgainstTheLimit() {
        long uid = 5601L, orgId = 5600L;
        signIn(uid, orgId, uid);
        OrgServer.get().addDept(orgId, 56000L, -1L, "Sales");
        OrganizationModel org = new OrganizationModel();
        org.orgId = orgId;
        List<OrgNodeModel> nodes = new ArrayList<OrgNodeModel>();
        for (long person = 5602L; person <= 5604L; person++) {
            OrgNodeModel node = new OrgNodeModel();
            node.deptId = 56000L;
            node.uid = person;
            node.name = "P" + person;
            nodes.add(node);
        }
        OrgServer.get().manageOrg(org, nodes, new RequestHandler<OrganizationModel>() {
            @Override
            public void onSuccess(OrganizationModel result) {
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                throw new AssertionError(error.reason);
            }
        });
        com.alibaba.wukong.im.CreateConversationParams params = new com.alibaba.wukong.im.CreateConversationParams();
        params.setTitle("Pair");
        params.setOpenIds(java.util.Arrays.asList(uid, 5602L));
        final String[] cid = new String[1];
        com.alibaba.wukong.im.IMEngine.getIMService(com.alibaba.wukong.im.ConversationService.class).createConversation(
                new com.alibaba.wukong.Callback<com.alibaba.wukong.im.Conversation>() {
                    @Override
                    public void onSuccess(com.alibaba.wukong.im.Conversation result) {
                        cid[0] = result.conversationId();
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(com.alibaba.wukong.im.Conversation data, int progress) {
                    }
                }, params);
        settle();

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().navToChooseMember(from, cid[0], 0, 3, 0, true, null);
        UserContactActivityV2 picker = Robolectric.buildActivity(UserContactActivityV2.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        settle();
        click(picker, 0);
        assertEquals("[P5602, P5603, P5604]", rows(picker).toString());
        click(picker, 1);
        click(picker, 2);
        assertEquals("OK (1)", picker.confirmButton.getText().toString());
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        assertTrue(list.isItemChecked(1));
        assertTrue(!list.isItemChecked(2));
    }

    @Test
    public void aDepartmentLookupWithAnswersIsConfirmedBeforeThePeopleGoToTheDepartment() {
        long uid = 5401L, orgId = 5400L;
        AuthService.getInstance().autoLogin(uid);
        OrgServer.get().createOrg(orgId, uid);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), UserContactActivityV2.class);
        open.putExtra("choose_mode", 12);
        open.putExtra("org_id", orgId);
        open.putExtra("activity_identify", "ManageOrgMemberFragment_42");
        UserContactActivityV2 picker = Robolectric.buildActivity(UserContactActivityV2.class, open).setup().get();
        settle();
        final List<Intent> sent = new ArrayList<Intent>();
        android.support.v4.content.LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                sent.add(intent);
            }
        }, new android.content.IntentFilter("com.workapp.choose.people.from.dept"));
        List<UserIdentityObject> chosen = Collections.singletonList(person(5402L, "Eve"));

        new DeptDataListener(picker, chosen, null, null).onDataReceived(Collections.singletonList("found"));
        assertTrue(sent.isEmpty());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(1, sent.size());
        assertEquals("ManageOrgMemberFragment_42", sent.get(0).getStringExtra("activity_identify"));
        ArrayList<UserIdentityObject> users = sent.get(0).getParcelableArrayListExtra("choose_user_identities");
        assertEquals(5402L, users.get(0).uid);
        assertTrue(picker.isFinishing());
    }
}
