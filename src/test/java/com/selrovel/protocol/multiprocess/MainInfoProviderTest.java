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

import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.auth.AuthManagerTest;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.OAuthServer;
import com.selrovel.protocol.server.LwpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;


import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
    }

    /** The provider's own rules, told apart from what the program answers: callbacks that the test keeps. */
    private void fakeMainProcess() {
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
        AuthService.getInstance().autoLogin(0L);
    }

    private Bundle call(String method, String arg, Bundle extras) {
        return context.getContentResolver().call(MainInfoProvider.authorityUri, method, arg,
                MultiProcessUtils.attachAppUid(context, extras));
    }

    @Test
    public void theLaunchsCallbackAnswersTheSignedInOrgAndHeadersAndRefreshesAnInvalidToken() throws Exception {
        com.alibaba.android.user.server.OrgServer.get().createOrg(4401L, 4402L, "Acme", "corp4401");
        AuthManagerTest.signInByCode(4402L, "13800138402");

        MultiProcessClient client = new MultiProcessClient(context);
        assertEquals(String.valueOf(Process.myPid()), call("get_pid", "", null).getString("m_pid"));
        assertEquals(4401L, client.getMainOrgId());
        final String token = LwpServer.get().signedInToken();
        assertEquals(token, client.getAuthHeaders().get("token"));
        assertEquals(WKManager.getDeviceId(context), client.getAuthHeaders().get("device-token"));

        // The connection's process found the token invalid: the main process's sign-in refreshes it.
        OAuthServer.get().expireAccessToken(4402L);
        assertTrue(client.onTokenInvalid(1));
        for (int i = 0; i < 300 && token.equals(LwpServer.get().signedInToken()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotEquals(token, LwpServer.get().signedInToken());
        assertEquals(LwpServer.get().signedInToken(), client.getAuthHeaders().get("token"));
    }

    @Test
    public void answersTheMainProcessDataToTheClientOfAnotherProcess() {
        fakeMainProcess();
        MultiProcessClient client = new MultiProcessClient(context);
        assertEquals(42L, client.getMainOrgId());
        assertArrayEquals(new byte[]{1, 2}, client.getAuthSyncContextInfo());
        assertEquals("t-1", client.getAuthHeaders().get("token"));
        assertNull(client.getExtras());
        assertEquals(7, client.getXpnFlag(0));
    }

    @Test
    public void emptyExtrasAndUnknownMethodsGiveAnEmptyBundle() {
        fakeMainProcess();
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
        fakeMainProcess();
        MultiProcessClient client = new MultiProcessClient(context);
        assertFalse(client.onTokenInvalid(0));
        assertTrue(client.onTokenRequired(5));
        assertEquals(Collections.singletonList("required 5"), received);
    }

    @Test
    public void responsesAndNetworkChangesArePassedOn() {
        fakeMainProcess();
        Bundle response = new Bundle();
        response.putString("k", "v");
        assertTrue(call("receive_response", "mid-1", response).isEmpty());
        assertTrue(new MultiProcessClient(context).onNetChanged(3, null));
        assertEquals("receive mid-1 v", received.get(0));
        assertEquals("net 3 true", received.get(1));
    }
}
