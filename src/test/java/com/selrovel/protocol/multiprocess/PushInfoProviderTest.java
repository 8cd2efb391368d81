package com.selrovel.protocol.multiprocess;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.selrovel.protocol.multiprocess.provider.PushInfoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class PushInfoProviderTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        PushInfoProvider.initAuthority(context);
        Robolectric.setupContentProvider(PushInfoProvider.class, PushInfoProvider.authority);
        ShadowBinder.setCallingUid(context.getApplicationInfo().uid);
    }

    @Test
    public void answersItsPidWithTheCallersKeys() {
        assertEquals(context.getPackageName() + ".push_process.info", PushInfoProvider.authority);
        Bundle extras = MultiProcessUtils.attachAppUid(context, null);
        Bundle reply = context.getContentResolver().call(PushInfoProvider.authorityUri, "get_pid", "", extras);
        assertEquals(String.valueOf(Process.myPid()), reply.getString("p_pid"));
        assertEquals(context.getApplicationInfo().uid, reply.getInt("app-uid"));
    }

    @Test
    public void otherMethodsAndOtherAppsGetNothing() {
        assertNull(context.getContentResolver().call(PushInfoProvider.authorityUri, "get_org_id", "", null));
        ShadowBinder.setCallingUid(context.getApplicationInfo().uid + 1);
        assertNull(context.getContentResolver().call(PushInfoProvider.authorityUri, "get_pid", "", null));
    }
}
