package com.taobao.android.librace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.taobao.android.librace.platform.RaceInitParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine's debug receiver, registered by the engine as it starts: a "PixelAI_RACE_OPEN" broadcast
 * queues the two debug switches it carries, and they reach the engine when its tasks run.
 * The native engine is a shadow here (the library is loaded as a no-op).
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class,
        instrumentedPackages = {"com.taobao.android.librace.MediaChainEngine", "unnamed.RaceLibraryLoader"},
        shadows = MediaChainEngineReceiverTest.ShadowEngine.class)
@RunWith(RobolectricTestRunner.class)
public class MediaChainEngineReceiverTest {

    /** Stands in for the native engine: a live pointer, and the env vars it is given. */
    @Implements(MediaChainEngine.class)
    public static class ShadowEngine {
        static final List<String> envVars = new ArrayList<>();

        @Implementation
        protected long nInitWithParam(android.content.Context ctx, RaceInitParam param) {
            return 42L;
        }

        @Implementation
        protected void nSetEnvVar(long nativePtr, String key, String value) {
            envVars.add(nativePtr + ":" + key + "=" + value);
        }
    }

    @Test
    public void aDebugBroadcastQueuesItsSwitchesUntilTheEngineRunsThem() throws Exception {
        ShadowEngine.envVars.clear();
        RaceInitParam param = new RaceInitParam();
        param.bizLine = "DingtalkMeeting";
        MediaChainEngine engine = new MediaChainEngine(RuntimeEnvironment.getApplication(), param);
        assertTrue(engine.isInitialized());
        // The engine registered its MyBroadcastReceiver as it started.
        MediaChainEngine.MyBroadcastReceiver registered = engine.receiver;
        assertTrue(registered != null);

        Intent open = new Intent("PixelAI_RACE_OPEN").putExtra("MakeupDebug", "1").putExtra("FaceShapeDebug", "")
                .putExtra("Other", "x");
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(open);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowEngine.envVars.isEmpty());

        engine.receiver.runPendingTasks();
        assertEquals(1, ShadowEngine.envVars.size());
        assertEquals("42:MakeupDebug=1", ShadowEngine.envVars.get(0));

        engine.setReceiverRegistered(false);
        assertNull(engine.receiver);
    }
}
