package com.taobao.android.librace;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.taobao.android.librace.exception.InitializationException;
import com.taobao.android.librace.platform.RaceInitParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The beauty engine that owns the debug receiver: without its native library it refuses to start,
 * so no receiver is registered for an engine that can't run.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class MediaChainEngineTest {

    @Test
    public void withoutItsLibraryTheEngineRefusesToStart() {
        RaceInitParam param = new RaceInitParam();
        param.bizLine = "DingtalkMeeting";
        param.bizScene = "meeting";
        try {
            new MediaChainEngine(RuntimeEnvironment.getApplication(), param);
            fail("the engine started without its library");
        } catch (InitializationException expected) {
            assertFalse(MediaChainEngine.libraryLoaded);
        }
    }
}
