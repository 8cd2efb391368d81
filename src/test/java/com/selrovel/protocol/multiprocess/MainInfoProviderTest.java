package com.selrovel.protocol.multiprocess;

import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.selrovel.protocol.ResetListener;
import com.selrovel.protocol.android.NetworkListener;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.thread.IOExecutor;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.ipc.IPCShareProxy;
import com.selrovel.protocol.ipc.IProcessCallback;
import com.selrovel.protocol.multiprocess.provider.MainInfoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

// Until LauncherApplication starts under the host (it needs DDLaunchContext), the plain application hosts the test.
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class MainInfoProviderTest {
    private Context context;
    private final List<String> received = new ArrayList<String>();

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        MainInfoProvider.initAuthority(context);
        Robolectric.setupContentProvider(MainInfoProvider.class, MainInfoProvider.authority);
        ShadowBinder.setCallingUid(context.getApplicationInfo().uid);
        // The host gives the process the pid 0, which the client reads as "no answer".
        ShadowProcess.setPid(4321);
        IPCShareProxy.setProcessCallback(new IProcessCallback() {
            public Map<String, String> getAuthHeaders() { return Collections.singletonMap("token", "t-1"); }
            public byte[] getAuthSyncContextInfo() { return new byte[]{1, 2}; }
            public Map<String, String> getExtras() { return null; }
            public long getMainOrgId() { return 42L; }
            public boolean onTokenInvalid(int pid) { return false; }
            public boolean onTokenRequired(int pid) { return false; }
            public boolean onNetChanged(int pid, Bundle bundle) { return false; }
            public void onReceiveResponse(Response response) { }
            public int getXpnFlag(int defaultFlag) { return 7; }
            public void startProcess(boolean start) { }
        });
        MultiProcessManager.getInstance(context).setIpcCallback(new IpcCallback() {
            public void onReceive(String id, Bundle bundle) { received.add("receive " + id + " " + bundle.getString("k")); }
            public void onTokenInvalid(int id) { received.add("invalid " + id); }
            public void onTokenRequired(int id) { received.add("required " + id); }
            public void onNetChanged(int id, Bundle info) { received.add("net " + id + " " + (info == null)); }
            public void init(Context c, IOExecutor executor, IpcClient client) { }
            public void setService(ICoreService service) { }
            public void addLogoutListener(ResetListener listener) { }
            public void addNetworkListener(NetworkListener listener) { }
            public void removeNetworkListener(NetworkListener listener) { }
            public void setRttListener(NetworkListener.OnDetechRTTListener listener) { }
            public void registerRequest(Request request) { }
            public void registerReply(String id, Reply reply) { }
            public void unregisterReply(String id) { }
            public void reset() { }
        });
    }

    @After
    public void tearDown() {
        IPCShareProxy.setProcessCallback(null);
        MultiProcessManager.getInstance(context).setIpcCallback(null);
    }

    private Bundle call(String method, String arg, Bundle extras) {
        return context.getContentResolver().call(MainInfoProvider.authorityUri, method, arg,
                MultiProcessUtils.attachAppUid(context, extras));
    }

    @Test
    public void answersTheMainProcessDataToTheClientOfAnotherProcess() {
        MultiProcessClient client = new MultiProcessClient(context);
        assertEquals(42L, client.getMainOrgId());
        assertArrayEquals(new byte[]{1, 2}, client.getAuthSyncContextInfo());
        assertEquals("t-1", client.getAuthHeaders().get("token"));
        assertNull(client.getExtras());
        assertEquals(7, client.getXpnFlag(0));
        assertEquals(String.valueOf(Process.myPid()), call("get_pid", "", null).getString("m_pid"));
    }

    @Test
    public void emptyExtrasAndUnknownMethodsGiveAnEmptyBundle() {
        Bundle extras = call("get_extras", "", null);
        assertNotNull(extras);
        assertFalse(extras.containsKey("extras"));
        assertTrue(call("no_such_method", "", null).isEmpty());
    }

    @Test
    public void anotherAppGetsNothing() {
        int before = StatisticsWorker.ipcExpCount.get();
        ShadowBinder.setCallingUid(context.getApplicationInfo().uid + 1000);
        assertNull(call("get_org_id", "", null));
        assertEquals(before + 1, StatisticsWorker.ipcExpCount.get());
    }

    @Test
    public void tokenNoticesReachTheCallbackOnlyForAPositiveId() {
        MultiProcessClient client = new MultiProcessClient(context);
        assertFalse(client.onTokenInvalid(0));
        assertTrue(client.onTokenRequired(5));
        assertEquals(Collections.singletonList("required 5"), received);
    }

    @Test
    public void responsesAndNetworkChangesArePassedOn() {
        Bundle response = new Bundle();
        response.putString("k", "v");
        assertTrue(call("receive_response", "mid-1", response).isEmpty());
        assertTrue(new MultiProcessClient(context).onNetChanged(3, null));
        assertEquals("receive mid-1 v", received.get(0));
        assertEquals("net 3 true", received.get(1));
    }
}
