package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.oa.fragment.CommonOAFragment;
import com.alibaba.android.oa.fragment.OAContainerFragment;
import com.alibaba.android.oa.fragment.OAFragment;
import com.alibaba.android.oa.server.OrchardServer;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.dingtalk.oabase.OAInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.dingtalk.oabase.models.UserSpaceObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.activity.CommonWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;


/** The home screen's work tab: selecting it shows the workbench page of the person's org. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class HomeWorkAppImplTest {

    private static LaunchHomeActivity selectWorkTab(long uid, long... orgIds) {
        LaunchHomeActivity home = Robolectric.buildActivity(LaunchHomeActivity.class, signIn(uid, orgIds)).setup().get();
        selectTab(home, "work_work");
        return home;
    }

    /**
     * The person, kept by the org stand-in in the orgs (named "Org " and corp id "corp" with the org id), signs in
     * by code, no org's work tab shown before; the intent of home the sign-in opened.
     */
    private static Intent signIn(long uid, long... orgIds) {
        for (long orgId : orgIds) {
            OrgServer.get().createOrg(orgId, uid, "Org " + orgId, "corp" + orgId);
        }
        OALocalCache.saveOrgId(-1);
        return SignIn.byCode(uid, "Wen");
    }

    private static void selectTab(FragmentActivity home, String tag) {
        View tabs = ((HomeAppContainerView) home.findViewById(com.alibaba.android.rimet.R.id.ddhome_appContainer)).drawer.getView();
        tabs.findViewWithTag(tag).performClick();
        settle();
    }

    /** The work tab's list of app groups, laid out as on a phone's screen. */
    private static RecyclerView shownGroups(FragmentActivity home) {
        RecyclerView list = ((CommonOAFragment) find(home, OAFragment.class).getChildFragmentManager()
                .findFragmentById(R.id.fragment_container)).recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String firstGroup(FragmentActivity home) {
        return ((TextView) shownGroups(home).getChildAt(0)).getText().toString();
    }

    /** A link tapped on the home screen: the link screen hands it on to the home screen, which takes it as a new intent. */
    private static void followLink(LaunchHomeActivity home, String link) {
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(home).to(link));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        Intent toHome = shadowOf(home).getNextStartedActivity();
        assertEquals(LaunchHomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(toHome, 0).activityInfo.targetActivity);
        home.onNewIntent(toHome);
        settle();
    }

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

    private static <T extends Fragment> T find(FragmentActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    @After
    public void oldWorkTab() {
        CloudSettingMemCache.getInstance().putValue("oa", "new_work_tab", "0");
        CloudSettingMemCache.getInstance().putValue("oa", "immersive_bg", "0");
        OrchardServer.get().publish(91L);
        OrchardServer.get().publish(92L);
    }

    @Test
    public void workTabShowsTheOrgsWorkbench() {
        FragmentActivity home = selectWorkTab(8201L, 81L);

        OAFragment page = find(home, OAFragment.class);
        assertTrue(page.isVisible());
        assertTrue(page.getChildFragmentManager().findFragmentById(R.id.fragment_container) instanceof CommonOAFragment);
    }

    private static MicroAPPObject app(long appId, String group, String name) {
        MicroAPPObject app = new MicroAPPObject();
        app.appId = appId;
        app.groupKey = group;
        app.groupName = group;
        app.name = name;
        app.url = "https://apps.example/" + appId;
        return app;
    }

    /**
     * A person the org stand-in keeps in two orgs signs in by code: the tab offers both orgs and lists the groups of
     * the apps published to the first, by the least order of their apps; a group lists its apps, a tap opens one.
     */
    @Test
    public void workTabListsTheOrgsAppsAndOpensOne() {
        MicroAPPObject leave = app(1, "HR", "Leave");
        leave.order = 5;
        MicroAPPObject daily = app(2, "Daily", "Check in");
        daily.order = 3;
        MicroAPPObject payroll = app(3, "HR", "Payroll");
        payroll.order = 4;
        OrchardServer.get().publish(91L, leave, daily, payroll);
        OrchardServer.get().publish(92L, app(4, "Sales", "Report"));
        FragmentActivity home = selectWorkTab(8203L, 91L, 92L);
        RecyclerView list = shownGroups(home);
        assertEquals(2, list.getChildCount());
        assertEquals("Daily", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("HR", ((TextView) list.getChildAt(1)).getText().toString());
        home.findViewById(com.alibaba.android.rimet.R.id.tv_org_name).performClick();
        android.view.Menu orgs = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(5, orgs.size());
        assertEquals("Org 91", orgs.getItem(0).getTitle().toString());
        assertEquals("Org 92", orgs.getItem(1).getTitle().toString());
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().dismiss();

        list.getChildAt(1).performClick();
        ListView apps = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, apps.getAdapter().getCount());
        assertEquals("Leave", apps.getAdapter().getItem(0).toString());
        shadowOf(apps).performItemClick(1);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://apps.example/3", opened.getStringExtra("url"));
    }

    /** A person the org stand-in keeps in no org signs in by code and reaches home; the work tab offers no org, nor Manage. */
    @Test
    public void aPersonInNoOrgIsOfferedNoOrg() {
        LaunchHomeActivity home = selectWorkTab(8207L);
        assertEquals(View.GONE, home.findViewById(com.alibaba.android.rimet.R.id.btn_manage).getVisibility());
        home.findViewById(com.alibaba.android.rimet.R.id.tv_org_name).performClick();
        android.view.Menu offered = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(3, offered.size());
        assertEquals(-1L, OAInterface.getInstance().getCurrentOrgId(home));
        org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().dismiss();
    }

    /**
     * A person the org stand-in keeps as admin of org 93 and as a plain member of org 94 signs in by code: the work tab
     * on 93 shows Manage, whose tap (the switch to the program's own management page on) opens 93's management;
     * switched to 94, no Manage.
     */
    @Test
    public void anOrgsAdminSeesManageOnItsWorkTabOnly() {
        OrgServer.get().createOrg(94L, 8209L, "Org 94", "corp94");
        OrgServer.get().addMember(94L, -1L, 8208L, "Wen");
        ActivityController<LaunchHomeActivity> screen = Robolectric.buildActivity(LaunchHomeActivity.class, signIn(8208L, 93L)).setup();
        LaunchHomeActivity home = screen.get();
        selectTab(home, "work_work");
        View manage = home.findViewById(com.alibaba.android.rimet.R.id.btn_manage);
        assertEquals(View.VISIBLE, manage.getVisibility());
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateModuleConfig("contact", "oa_work_manage_new_action_v3_android", "true");
        try {
            manage.performClick();
        } finally {
            com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance().updateModuleConfig("contact", "oa_work_manage_new_action_v3_android", "false");
        }
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(com.alibaba.android.user.contact.organization.member.ManageOrgMemberActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(93L, opened.getLongExtra("display_enterprise_oid", 0));
        Robolectric.buildActivity(com.alibaba.android.user.contact.organization.member.ManageOrgMemberActivity.class, opened).setup().destroy();

        home.findViewById(com.alibaba.android.rimet.R.id.tv_org_name).performClick();
        android.view.Menu orgs = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals("Org 94", orgs.getItem(1).getTitle().toString());
        orgs.performIdentifierAction(1, 0);
        settle();
        assertEquals(View.GONE, manage.getVisibility());
        screen.pause().stop().destroy();
    }

    /** With the new work tab, an org without a page of its own shows the error, and its refresh reports the lack. */
    @Test
    public void newWorkTabReportsAnOrgWithoutItsPage() {
        CloudSettingMemCache.getInstance().putValue("oa", "new_work_tab", "1");
        FragmentActivity home = selectWorkTab(8202L, 82L);

        OAContainerFragment page = find(home, OAContainerFragment.class);
        ShadowLooper.idleMainLooper(AppConfig.getLoadTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, page.getRefreshBtn().getVisibility());
        page.getRefreshBtn().performClick();
        settle();
        assertEquals(1, OrchardServer.get().lackReports().size());
        assertEquals("corp82", OrchardServer.get().lackReports().get(0).corpId);
    }

    /** With the new work tab, the person's own space picked while an org without its page loads is not covered by the org's error. */
    @Test
    public void newWorkTabKeepsThePersonalSpacePickedWhileAnOrgLoads() {
        CloudSettingMemCache.getInstance().putValue("oa", "new_work_tab", "1");
        UserSpaceObject before = OADataManager.getInstance().getUserSpaceModel();
        UserSpaceObject space = new UserSpaceObject();
        space.userSpaceUrl = "https://space.example/me";
        OALocalCache.saveUserSpace(space);
        try {
            FragmentActivity home = selectWorkTab(8212L, 86L);
            View page = find(home, OAContainerFragment.class).getView();
            page.findViewById(com.alibaba.android.rimet.R.id.tv_org_name).performClick();
            org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
            settle();
            ShadowLooper.idleMainLooper(AppConfig.getLoadTimeout(), java.util.concurrent.TimeUnit.MILLISECONDS);
            assertEquals(View.GONE, page.findViewById(AppResources6.id.ll_error).getVisibility());
        } finally {
            OADataManager.getInstance().setUserSpaceModel(before);
        }
    }

    /** With the new work tab, its org's page asking the OA channel for a transparent top gets its content under the header. */
    @Test
    public void newWorkTabPageGetsTheTransparentTopItAsksFor() {
        CloudSettingMemCache.getInstance().putValue("oa", "new_work_tab", "1");
        CloudSettingMemCache.getInstance().putValue("oa", "immersive_bg", "1");
        FragmentActivity home = selectWorkTab(8302L, 83L);
        View content = find(home, OAContainerFragment.class).getView().findViewById(AppResources6.id.fl_container);

        JSONObject mode = new JSONObject();
        mode.put("corpId", "corp83");
        mode.put("isTransparent", true);
        LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("dingtalk.app.channel.oa").publish("setTopBgMode", false, mode);
        settle();
        assertEquals(0, content.getPaddingTop());
    }

    /** A person in orgs 91 (an HR app) and 92 (a Sales app), home open on the work tab of org 91. */
    private static LaunchHomeActivity workTabOfTwoOrgs(long uid) {
        OrchardServer.get().publish(91L, app(1, "HR", "Leave"));
        OrchardServer.get().publish(92L, app(4, "Sales", "Report"));
        LaunchHomeActivity home = selectWorkTab(uid, 91L, 92L);
        assertEquals("HR", firstGroup(home));
        return home;
    }

    /** The switch-tab link with one of the person's orgs shows that org's apps on the work tab; a corp id of no org of theirs leaves the tab as it was. */
    @Test
    public void switchTabLinkShowsTheNamedOrgsApps() {
        LaunchHomeActivity home = workTabOfTwoOrgs(8204L);
        selectTab(home, "im_im");

        followLink(home, "dingtalk://dingtalkclient/action/switchtab?index=work&corpid=corp92");
        assertTrue(find(home, OAFragment.class).isVisible());
        assertEquals("Sales", firstGroup(home));

        followLink(home, "dingtalk://dingtalkclient/action/switchtab?index=work&corpid=corp99");
        assertEquals("Sales", firstGroup(home));
    }

    /** The switch-tab link while the program is not running makes the home, which opens on the named org's apps. */
    @Test
    public void switchTabLinkMakesTheHomeOnTheNamedOrgsWorkTab() {
        OrchardServer.get().publish(91L, app(1, "HR", "Leave"));
        OrchardServer.get().publish(92L, app(4, "Sales", "Report"));
        signIn(8206L, 91L, 92L);
        Activity linkScreen = Robolectric.buildActivity(BokuiActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("dingtalk://dingtalkclient/action/switchtab?index=work&corpid=corp92"))).setup().get();
        ActivityController<LaunchHomeActivity> home = Robolectric.buildActivity(LaunchHomeActivity.class,
                shadowOf(linkScreen).getNextStartedActivity()).setup();
        settle();

        assertTrue(find(home.get(), OAFragment.class).isVisible());
        assertEquals("Sales", firstGroup(home.get()));
        home.pause().stop().destroy();
    }

    /** Home's request for an org's sub-app loads that org on the work tab and opens the sub-app's page under its title. */
    @Test
    public void subAppRequestLoadsItsOrgAndOpensTheSubApp() {
        LaunchHomeActivity home = workTabOfTwoOrgs(8205L);
        home.onNewIntent(new Intent(home, LaunchHomeActivity.class).putExtra("to_page", "to_oa_subapp")
                .putExtra("corp_id", "corp92").putExtra("url", "https://apps.example/expenses").putExtra("title", "Expenses"));
        settle();

        assertEquals("Sales", firstGroup(home));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://apps.example/expenses", opened.getStringExtra("url"));
        assertEquals("Expenses", opened.getStringExtra("title"));
    }
}
