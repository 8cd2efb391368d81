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

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import unnamed.AccountManager2;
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

    private static OrgNodeModel member(long deptId, long uid, String name) {
        OrgNodeModel node = new OrgNodeModel();
        node.deptId = deptId;
        node.uid = uid;
        node.name = name;
        return node;
    }

    /**
     * Once a person has an org, the biz init seeds their common contacts with the colleagues of their
     * first department (from the org service), once: the flag it writes keeps it from asking again.
     */
    @Test
    public void theBizInitSeedsTheCommonContactsFromThePersonsDepartment() throws InterruptedException {
        long me = 7301L, orgId = 7300L, deptId = 73000L;
        AuthService.getInstance().autoLogin(me);
        OrgServer.get().createOrg(orgId, me);
        OrgServer.get().addDept(orgId, deptId, -1L, "Design");
        OrganizationModel org = new OrganizationModel();
        org.orgId = orgId;
        OrgServer.get().manageOrg(org, Arrays.asList(member(deptId, me, "Me"), member(deptId, 7302L, "Ann"), member(deptId, 7303L, "Bob")),
                new RequestHandler<OrganizationModel>() {
                    @Override
                    public void onSuccess(OrganizationModel result) {
                    }

                    @Override
                    public void caught(ResultError error, Throwable exception) {
                        throw new AssertionError(error.reason);
                    }
                });
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = me;
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = orgId;
        employee.uid = me;
        OrgNodeItemObject dept = new OrgNodeItemObject();
        dept.nodeType = OrgNodeItemObject.NodeType.DEPT;
        dept.deptObject = new OrgDeptObject();
        dept.deptObject.deptId = deptId;
        employee.nodeItemObjectList = new ArrayList<OrgNodeItemObject>(Collections.singletonList(dept));
        profile.orgEmployees = new ArrayList<OrgEmployeeExtensionObject>(Collections.singletonList(employee));
        AccountManager2.getInstance().saveUser(profile);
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
