package com.alibaba.android.rimet.realm.orgselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AccountManager2;
import unnamed.OrgModel;

/**
 * The org select list's models: built from the signed-in person's orgs, the current org first (no org
 * is a realm's here, so all are "other" orgs), then the stored splashes are read and the listener told;
 * a person without orgs gets none.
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
        AccountManager2.getInstance().saveUser(new UserProfileExtensionObject());
        AuthService.getInstance().autoLogin(0L);
    }

    private static void signIn(long uid, long... orgIds) {
        AuthService.getInstance().autoLogin(uid);
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = uid;
        me.orgEmployees = new ArrayList<OrgEmployeeExtensionObject>();
        for (long orgId : orgIds) {
            OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
            employee.orgId = orgId;
            me.orgEmployees.add(employee);
        }
        AccountManager2.getInstance().saveUser(me);
    }

    @Test
    public void currentOrgComesFirstAndTheSplashesAreLoadedAfter() throws Exception {
        signIn(8101L, 11L, 22L, 33L);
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

    @Test
    public void aPersonWithoutOrgsHasNoModels() {
        signIn(8102L);
        manager().refreshOrgModels();
        assertTrue(manager().getOtherOrgModels().isEmpty());
        assertTrue(manager().getRealmOrgModels().isEmpty());
    }
}
