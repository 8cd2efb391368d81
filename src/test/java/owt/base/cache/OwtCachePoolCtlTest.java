package owt.base.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.webrtc.mozi.cache.Cache;
import org.webrtc.mozi.cache.CachePoolProvider;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The media engine's cache pool as a conference sets it up: a key's queue is trimmed and its entries expire. */
@RunWith(RobolectricTestRunner.class)
public class OwtCachePoolCtlTest {

    public static class Frame implements Cache.Entry {
        @Override public void recycle() {}
        @Override public void cleanup() {}
    }

    private final OwtCachePoolCtl ctl = new OwtCachePoolCtl();

    private Cache<Frame> setup(int maxCacheSize, long keepAliveTime) {
        ctl.setup(Collections.singletonList(new OwtCacheConfig(Frame.class, maxCacheSize, keepAliveTime)));
        return CachePoolProvider.get().cache(Frame.class);
    }

    @Test
    public void anOverfullQueueIsTrimmedToItsMaximum() {
        Cache<Frame> cache = setup(2, 0);
        for (int i = 0; i < 5; i++) {
            cache.offer("decoder", new Frame());
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        cache.poll("decoder");
        cache.poll("decoder");
        assertNull(cache.poll("decoder"));
    }

    @Test
    public void anEntryTakenOutLeavesTheOthersToExpire() {
        Cache<Frame> cache = setup(9, 1000);
        Frame taken = new Frame();
        cache.offer("decoder", taken);
        cache.offer("decoder", new Frame());
        assertEquals(taken, cache.poll("decoder"));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNull(cache.poll("decoder"));
    }

    @After
    public void tearDown() {
        ctl.clear();
        ctl.dispose();
    }
}
