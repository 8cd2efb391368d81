package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The list of the person's orgs: a row shows the org's name, the person's nick and title where
 * given, the main-org mark and the manage button to those who manage it; with the simplified main
 * org switch on, the first row is the hint naming the main org.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MyOrgsAdapterTest {

    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("contact", "enable_main_org_switch_simplify_android", "false");
    }

    private static OrgEmployeeExtensionObject org(long orgId, String name, boolean admin) {
        OrgEmployeeExtensionObject org = new OrgEmployeeExtensionObject();
        org.orgId = orgId;
        org.orgName = name;
        org.mIsAdmin = admin;
        org.orgDetail = new OrgInfoObject();
        return org;
    }

    private static RecyclerView.ViewHolder bind(MyOrgsAdapter adapter, FrameLayout parent, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void rowsShowTheOrgAndWhatThePersonMayDoInIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        MyOrgsAdapter adapter = new MyOrgsAdapter();
        OrgEmployeeExtensionObject managed = org(11L, "Acme", true);
        managed.isMainOrg = true;
        managed.orgUserName = "Ann";
        managed.orgTitle = "Engineer";
        adapter.getOrgs().add(managed);
        adapter.getOrgs().add(org(12L, "Beta", false));

        MyOrgsAdapter.OrgItemViewHolder first = (MyOrgsAdapter.OrgItemViewHolder) bind(adapter, parent, 0);
        assertEquals("Acme", first.getOrgName().getText().toString());
        assertEquals("Ann", first.getUserName().getText().toString());
        assertEquals("Engineer", first.getUserPosition().getText().toString());
        assertEquals(View.VISIBLE, first.getTagMainOrg().getVisibility());
        assertEquals(View.VISIBLE, first.getManageButton().getVisibility());
        assertEquals(View.VISIBLE, first.getDefaultOrgLogo().getVisibility());

        MyOrgsAdapter.OrgItemViewHolder second = (MyOrgsAdapter.OrgItemViewHolder) bind(adapter, parent, 1);
        assertEquals("Beta", second.getOrgName().getText().toString());
        assertEquals(View.GONE, second.getUserName().getVisibility());
        assertEquals(View.GONE, second.getTagMainOrg().getVisibility());
        assertEquals(View.GONE, second.getManageButton().getVisibility());
    }

    @Test
    public void withTheSimplifiedSwitchTheFirstRowNamesTheMainOrg() {
        GaeaConfigInterface.getInstance().updateModuleConfig("contact", "enable_main_org_switch_simplify_android", "true");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyOrgsAdapter adapter = new MyOrgsAdapter();
        adapter.getOrgs().add(org(11L, "Acme", false));
        adapter.getOrgs().add(org(12L, "Beta", false));

        MyOrgsAdapter.OrgTipViewHolder tip = (MyOrgsAdapter.OrgTipViewHolder) bind(adapter, new FrameLayout(activity), 0);
        assertEquals("Main organization: Acme", tip.getTipText().getText().toString());
        assertEquals(1, adapter.getItemViewType(1));
    }
}
