package com.alibaba.android.rimet.realm.orgselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.OrgModel;

/**
 * The org select list's models: built from the signed-in person's orgs, the current org first (no org
 * is a realm's here, so all are "other" orgs), then the stored splashes are read and the listener told.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OrgModelManagerTest {

    private static OrgModelManager manager() {
        return OrgModelManager.SingletonHolder.getInstance();
    }

    @After
    public void tearDown() {
        manager().splashListener = null;
        manager().clearOrgModels();
        RealmInterface.getInstance().setCurrentOrgId(0L);
        AuthService.getInstance().autoLogin(0L);
    }

    /** The person, kept by the org stand-in in the orgs, signs in by code. */
    private static void signIn(long uid, long... orgIds) throws InterruptedException {
        for (long orgId : orgIds) {
            OrgServer.get().createOrg(orgId, uid, "Org " + orgId, "corp" + orgId);
        }
        SignIn.byCode(uid, "Ann");
    }

    @Test
    public void currentOrgComesFirstAndTheSplashesAreLoadedAfter() throws Exception {
        signIn(8111L, 11L, 22L, 33L);
        RealmInterface.getInstance().setCurrentOrgId(22L);
        final CountDownLatch splashesLoaded = new CountDownLatch(1);
        manager().splashListener = new OrgModelManager.OnSplashLoadedListener() {
            @Override
            public void onSplashLoaded() {
                splashesLoaded.countDown();
            }
        };

        manager().refreshOrgModels();

        List<OrgModel> others = manager().getOtherOrgModels();
        assertEquals(3, others.size());
        assertEquals(22L, others.get(0).orgEmployee.orgId);
        assertEquals(11L, others.get(1).orgEmployee.orgId);
        assertEquals(33L, others.get(2).orgEmployee.orgId);
        assertTrue(manager().getRealmOrgModels().isEmpty());
        assertTrue(splashesLoaded.await(5, TimeUnit.SECONDS));
    }
}
