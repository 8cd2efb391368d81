package com.alibaba.android.user.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.widgets.views.ClearableAutoCompleteTextView;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.OrgSearchItem;

/**
 * The org name box: what is typed is searched half a second after the typing stops, once it is
 * six bytes long, and the orgs the org service finds by name are offered; an answer for a word
 * no longer typed is dropped; picking an org fills the box and keeps the org without searching
 * again, and typing once more drops the pick.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SearchOrgNameCenterTest {

    /** The register page's kind of box: it searches orgs to register with. */
    private static final class RegisterOrgBox extends SearchOrgNameCenter {
        final List<String> searched = new ArrayList<String>();
        OrgSearchItem picked;

        RegisterOrgBox(ClearableAutoCompleteTextView input, DingtalkBaseActivity activity) {
            super(input, activity);
        }

        @Override
        protected void doSearch(String keyword) {
            searched.add(keyword);
            presenter.searchOrgByNameForRegister(keyword);
        }

        @Override
        protected void onOrgSelected(OrgSearchItem item) {
            picked = item;
        }
    }

    private static void settle(long millis) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    private static RegisterOrgBox box() {
        AuthService.getInstance().autoLogin(3400L);
        OrgServer.get().createOrg(3401L, 3400L, "Acme Tech Robotics");
        OrgServer.get().createOrg(3402L, 3400L, "Acme Tech Foods");
        OrgServer.get().createOrg(3403L, 3400L, "Blue Sky");
        org.robolectric.android.controller.ActivityController<DingtalkBaseActivity> controller =
                Robolectric.buildActivity(DingtalkBaseActivity.class);
        controller.get().setTheme(com.alibaba.android.rimet.R.style.UserTheme);
        DingtalkBaseActivity activity = controller.setup().get();
        ClearableAutoCompleteTextView input = new ClearableAutoCompleteTextView(activity);
        activity.setContentView(input);
        return new RegisterOrgBox(input, activity);
    }

    @Test
    public void aTypedNameOffersTheOrgsThatHoldIt() throws Exception {
        RegisterOrgBox box = box();
        box.searchInput.setText("acme");
        settle(600);
        assertEquals(0, box.searched.size());

        box.searchInput.setText("acme tec");
        settle(100);
        box.searchInput.setText("acme te");
        settle(600);
        assertEquals(1, box.searched.size());
        assertEquals("acme te", box.searched.get(0));
        assertEquals(2, box.adapter.getCount());
        assertEquals("Acme Tech Robotics", box.adapter.getItemAt(0).name);
        assertEquals(3402L, box.adapter.getItemAt(1).orgId);

        List<OrgSearchItem> late = new ArrayList<OrgSearchItem>();
        late.add(new OrgSearchItem());
        box.showName("acme tec", late);
        assertEquals(2, box.adapter.getCount());
    }

    @Test
    public void pickingAnOrgKeepsItUntilTheNameIsTypedAgain() throws Exception {
        RegisterOrgBox box = box();
        box.searchInput.setText("tech foods");
        settle(600);
        assertEquals(1, box.adapter.getCount());

        box.searchInput.getOnItemClickListener().onItemClick(null, null, 0, 0L);
        settle(600);
        assertEquals("Acme Tech Foods", box.searchInput.getText().toString());
        assertEquals(3402L, box.selectedOrgId);
        assertEquals("Acme Tech Foods", box.picked.name);
        assertEquals(1, box.searched.size());

        box.searchInput.setText("Acme Tech Food");
        settle(600);
        assertEquals(0L, box.selectedOrgId);
        assertNull(box.selectedName);
        assertEquals(2, box.searched.size());
    }
}
