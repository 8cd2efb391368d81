package com.alibaba.android.dingtalk.userbase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.user.contact.organization.v2.UserContactActivityV2;
import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import unnamed.AccountManager2;
import unnamed.MyOrgsAdapter;

/**
 * The contact module's pages that others open: an org's row in the person's orgs list and the org page
 * link open the org's contacts, and the home contacts link opens home on its contacts tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ContactInterfacePagesTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    /** The screen the program's link screen opens for the link it was handed. */
    private static Intent throughTheLinkScreen() {
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BokuiActivity.class.getName(), toLinkScreen.getComponent().getClassName());
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The person, kept by the org stand-in in the orgs (the first named "Acme", the others "Org " and their id), signs in by code; their first org as the sign-in brought it. */
    private static OrgEmployeeExtensionObject signIn(long uid, long... orgIds) {
        for (long orgId : orgIds) {
            OrgServer.get().createOrg(orgId, uid, orgId == orgIds[0] ? "Acme" : "Org " + orgId, "corp" + orgId);
        }
        SignIn.byCode(uid, "Ann");
        return AccountManager2.getInstance().getUserProfileExtension().orgEmployees.get(0);
    }

    @Test
    public void anOrgsRowOpensTheOrgsContacts() {
        OrgEmployeeExtensionObject org = signIn(5311L, 5310L);

        Activity myOrgs = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrgsAdapter adapter = new MyOrgsAdapter();
        adapter.getOrgs().add(org);
        FrameLayout parent = new FrameLayout(myOrgs);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();

        Intent contacts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserContactActivityV2.class.getName(), contacts.getComponent().getClassName());
        UserContactActivityV2 page = Robolectric.buildActivity(UserContactActivityV2.class, contacts).setup().get();
        assertEquals("Acme", String.valueOf(page.getTitle()));
    }

    /** The org page link opens the contacts of each of the person's orgs; that of an org the person is not in opens nothing. */
    @Test
    public void theOrgPageLinkOpensTheOrgsContacts() {
        signIn(5313L, 5314L, 5315L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        navigator.from(from).to("dingtalk://dingtalkclient/page/org_logo_setting?orgid=5399");
        assertEquals(null, throughTheLinkScreen());

        navigator.from(from).to("dingtalk://dingtalkclient/page/org_logo_setting?orgid=5314");
        Intent contacts = throughTheLinkScreen();
        assertEquals(UserContactActivityV2.class.getName(), contacts.getComponent().getClassName());
        UserContactActivityV2 page = Robolectric.buildActivity(UserContactActivityV2.class, contacts).setup().get();
        assertEquals("Acme", String.valueOf(page.getTitle()));

        navigator.from(from).to("dingtalk://dingtalkclient/page/org_logo_setting?orgid=5315");
        page = Robolectric.buildActivity(UserContactActivityV2.class, throughTheLinkScreen()).setup().get();
        assertEquals("Org 5315", String.valueOf(page.getTitle()));
    }

    @Test
    public void theHomeContactLinkOpensTheContactsTab() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", 0).edit().putLong("pref_user_id", 5312L).commit();
        AuthService.getInstance().autoLogin(5312L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/home_contact");

        Intent home = throughTheLinkScreen();
        ActivityController<LaunchHomeActivity> screen = Robolectric.buildActivity(LaunchHomeActivity.class, home).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("contact_contact", screen.get().getCurrentAppId());
        screen.destroy();
    }
}
