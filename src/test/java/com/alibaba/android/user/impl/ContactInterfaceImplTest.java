package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.user.login.SignIn;
import com.alibaba.android.user.server.OrgServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import unnamed.AppContextHolder3;
import unnamed.ContactHelper2;
import unnamed.PreferenceUtils;
import unnamed.ServiceLocator;

/**
 * The contact module's impl is the one instance of ContactInterface, and the launch's biz init
 * (BizInitTask) runs its one-time passes over the contact store, each writing its version once done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ContactInterfaceImplTest {

    @Test
    public void theLaunchRunsTheContactStoresOneTimePassesThroughTheModulesImpl() throws InterruptedException {
        ContactInterface contact = ContactInterface.getInstance();
        assertTrue(contact instanceof ContactInterfaceImpl);
        assertSame(contact, ServiceLocator.getInstance().getService(ContactInterface.class));
        assertSame(contact, ContactInterfaceImpl.getInstance());

        for (int i = 0; i < 100 && (PreferenceUtils.getInt("pref_key_official_contacts_cleared_version", 0) < 1
                || PreferenceUtils.getInt("pref_key_fill_user_auth_org_name_version", 0) < 1); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, PreferenceUtils.getInt("pref_key_official_contacts_cleared_version", 0));
        assertEquals(1, PreferenceUtils.getInt("pref_key_fill_user_auth_org_name_version", 0));
    }

    /**
     * Once a person has an org (signed in by code, kept by the org stand-in in a department), the biz init seeds their common contacts with the colleagues of their
     * first department (from the org service), once: the flag it writes keeps it from asking again.
     */
    @Test
    public void theBizInitSeedsTheCommonContactsFromThePersonsDepartment() throws InterruptedException {
        long me = 7301L, orgId = 7300L, deptId = 73000L;
        OrgServer.get().createOrg(orgId, 7309L, "Studio", "corp" + orgId);
        OrgServer.get().addDept(orgId, deptId, -1L, "Design");
        OrgServer.get().addMember(orgId, deptId, me, "Me");
        OrgServer.get().addMember(orgId, deptId, 7302L, "Ann");
        OrgServer.get().addMember(orgId, deptId, 7303L, "Bob");
        SignIn.byCode(me, "Me");
        final int[] changes = {0};
        LocalBroadcastManager.getInstance(AppContextHolder3.getInstance().getContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                changes[0]++;
            }
        }, new IntentFilter("com.workapp.common_contact_change"));

        ContactInterfaceImpl.getInstance().onBizInit();
        for (int i = 0; i < 100 && changes[0] == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        assertEquals(1, changes[0]);
        assertNotNull(ContactHelper2.getCommonContact(7302L));
        assertNotNull(ContactHelper2.getCommonContact(7303L));
        assertNull("the person is no common contact of their own", ContactHelper2.getCommonContact(me));
        assertTrue(PreferenceUtils.getBoolean(AppContextHolder3.getInstance().getContext(), me + "hasInitCommonContact", false));

        ContactInterfaceImpl.getInstance().onBizInit();
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals("seeded once", 1, changes[0]);
    }
}
