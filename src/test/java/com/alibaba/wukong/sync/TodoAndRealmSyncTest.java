package com.alibaba.wukong.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.rimet.biz.idl.model.UndoModel;
import com.alibaba.android.rimet.realm.config.model.EntRealmEnterpriseConfigResult;
import com.alibaba.android.rimet.syncadapter.OATodoManager;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.OATodoUndoObject;
import unnamed.PreferenceUtils2;
import unnamed.RealmConfigStore;

/**
 * The launch registers the work tab's todo handler (stream "13") and the realm config handler
 * (stream "43"); the server's pushes reach their stores.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TodoAndRealmSyncTest {

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    private static Response awaitAck(String mid) throws InterruptedException {
        for (int i = 0; i < 200 && SyncServer.get().ackOf(mid) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull("the push was not answered", ack);
        return ack;
    }

    @Test
    public void aPushedTodoReachesTheWorkTabsTodoListeners() throws Exception {
        AuthService.getInstance().autoLogin(4301L);
        OATodoManager.getInstance().reset();
        final List<OATodoUndoObject> heard = new ArrayList<>();
        OATodoManager.IOAUndoListener listener = new OATodoManager.IOAUndoListener() {
            @Override
            public void onOAUndoArrived(OATodoUndoObject undo) {
                heard.add(undo);
            }
        };
        OATodoManager.getInstance().addUndoListener(listener);
        try {
            Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "13", 13000, new UndoModel()));

            assertEquals(200, (int) ack.startLine());
            assertEquals(1, heard.size());
            assertEquals(heard.get(0), OATodoManager.getInstance().getUndoTaskData());
        } finally {
            OATodoManager.getInstance().removeUndoListener(listener);
        }
    }

    private static EntRealmEnterpriseConfigResult config(long version) {
        EntRealmEnterpriseConfigResult config = new EntRealmEnterpriseConfigResult();
        config.version = version;
        return config;
    }

    @Test
    public void aPushedRealmConfigIsKeptWithItsSyncTime() throws Exception {
        AuthService.getInstance().autoLogin(4302L);

        Response ack = awaitAck(SyncServer.get().push(SyncConstants.SYNC_A_TOPIC, "43", 43004, config(7L)));

        assertEquals(200, (int) ack.startLine());
        assertEquals(7L, (long) RealmConfigStore.InstanceHolder.instance.getConfig().version);
        assertTrue(PreferenceUtils2.getBoolean("realm_has_load_sync_data", false));
        assertEquals(7L, PreferenceUtils2.getLong("sync_time_config"));
    }
}
