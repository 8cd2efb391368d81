package com.alibaba.dingtalk.telebase;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ContactPermissionRequest;

/**
 * The phone contact module: with no implementation in the program, the module handed out grants no
 * contact permission and matches no contact hash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TelPhoneContactInterfaceTest {

    @Test
    public void theDefaultModuleGrantsNothingAndMatchesNoHash() {
        TelPhoneContactInterface module = TelPhoneContactInterface.getInstance();
        assertSame(TelPhoneContactInterface.class, module.getClass());
        assertSame(module, TelPhoneContactInterface.getInstance());
        assertFalse(module.checkContactPermission(new ContactPermissionRequest()));
        assertFalse(module.matchContactHash("conf1", new byte[]{1, 2}, Arrays.asList("0102")));
    }
}
