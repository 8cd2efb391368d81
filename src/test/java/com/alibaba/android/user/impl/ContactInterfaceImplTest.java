package com.alibaba.android.user.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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
}
