package com.alibaba.android.user.contact.organization.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.user.contact.organization.v2.UserContactActivityV2;
import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


/**
 * The management of an org's members, opened by the "/page/manageorg" link: it lists the org's
 * departments, and the people picked for it are put into the org on the server and then listed;
 * someone who does not manage the org is refused and sees the no-permission note.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ManageOrgMemberFragmentTest {

    /** The server answers on its own thread: the main looper runs what it posts back. */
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

    /** The person, kept by the org stand-in in the org (its admin, or a member of its department), signs in by code and opens the org's member management by its link. */
    private static ManageOrgMemberActivity open(long uid, long orgId, boolean admin) {
        OrgServer.get().createOrg(orgId, admin ? uid : uid + 1, "Acme", "corp" + orgId);
        if (!admin) {
            OrgServer.get().addMember(orgId, orgId * 10, uid, "Ann");
        }
        SignIn.byCode(uid, "Ann");
        OrgServer.get().addDept(orgId, orgId * 10, -1L, "Sales");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/manageorg?orgId=" + orgId));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ManageOrgMemberActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(ManageOrgMemberActivity.class, intent).setup();
        ManageOrgMemberActivity activity = screen.get();
        settle();
        return activity;
    }

    private static List<String> rows(Activity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_view)).getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OrgNodeItemObject) {
                View view = adapter.getView(i, null, (ListView) activity.findViewById(R.id.list_view));
                rows.add(((TextView) view).getText().toString());
            }
        }
        return rows;
    }

    private static void pick(Activity activity, long uid, String name) {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = uid;
        user.orgUserName = name;
        ArrayList<UserIdentityObject> users = new ArrayList<UserIdentityObject>();
        users.add(user);
        Intent picked = new Intent("com.workapp.choose.people.from.contact")
                .putExtra("activity_identify", "ManageOrgMemberFragment_-1")
                .putParcelableArrayListExtra("choose_user_identities", users);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(picked);
        settle();
    }

    private static ActivityController<ManageOrgMemberActivity> screen;

    /** The local broadcasts outlive the test: the screen stops hearing them. */
    @After
    public void closeScreen() {
        screen.destroy();
    }

    @Test
    public void listsTheOrgAndAddsThePeoplePickedForAddEmployee() {
        ManageOrgMemberActivity activity = open(4101L, 4100L, true);
        assertEquals("[Sales]", rows(activity).toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_no_authority).getVisibility());

        // "Add employee" opens the staff picker; the person chosen there is added to the org.
        activity.findViewById(R.id.tv_add_employee).performClick();
        Intent toPicker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserContactActivityV2.class.getName(), toPicker.getComponent().getClassName());
        ActivityController<UserContactActivityV2> picker = Robolectric.buildActivity(UserContactActivityV2.class, toPicker).setup();
        UserIdentityObject bob = new UserIdentityObject();
        bob.uid = 4102L;
        bob.orgUserName = "Bob";
        picker.get().refreshSelection(new ArrayList<UserIdentityObject>(java.util.Collections.singletonList(bob)));
        picker.get().findViewById(R.id.btn_ok).performClick();
        settle();
        picker.destroy();
        assertEquals("[Sales, Bob]", rows(activity).toString());
    }

    @Test
    public void someoneWhoDoesNotManageTheOrgIsRefused() {
        ManageOrgMemberActivity activity = open(4201L, 4200L, false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_authority).getVisibility());

        pick(activity, 4202L, "Carl");
        assertEquals("[Sales]", rows(activity).toString());
    }
}
