package com.alibaba.doraemon.impl.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;

/**
 * A voice kept in segments by the audio cache (the "AUDIOCACHE" artifact) is whole only once its
 * last segment is in; before that its length is the one its headers tell.
 */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class AudioCacheTest {

    @Test
    public void aVoiceKeptInSegmentsIsWholeAtItsLast() throws Exception {
        AudioCache cache = new AudioCache();
        Request request = (Request) Doraemon.getArtifact("REQUEST");
        request.setRequestUrl("lwp://file/voice-" + System.nanoTime());
        byte[] headers = "{\"content-length\":\"6\"}".getBytes("UTF-8");

        assertTrue(cache.onSaveSegmentData(request, 0, new ByteArrayInputStream(new byte[]{1, 2, 3}), false, headers));
        assertFalse(cache.hasCache(request.getCacheKey()));
        assertEquals(6, cache.onReadData(request).dataLength());

        assertTrue(cache.onSaveSegmentData(request, 3, new ByteArrayInputStream(new byte[]{4, 5, 6}), true, null));
        assertTrue(cache.hasCache(request.getCacheKey()));
        Response whole = cache.onReadData(request);
        assertEquals("6", whole.getResponseHeader("content-length"));
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6}, ((RequestInputStream) whole.getResponseBody()).toBytes());
    }
}
