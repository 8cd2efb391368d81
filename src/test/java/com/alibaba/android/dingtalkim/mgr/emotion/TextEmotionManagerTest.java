package com.alibaba.android.dingtalkim.mgr.emotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.topic.model.TextEmotionCreateRequest;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.android.dingtalkim.topic.object.TextEmotionObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.PreferenceUtils;
import unnamed.TextEmotionService;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TextEmotionManagerTest {

    /** The switch is kept for the whole run: later tests find it off again. */
    @After
    public void tearDown() {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "false");
    }

    private static void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException ignored) {
            }
        }
    }

    static class Recorder implements TextEmotionManager.TextEmotionListener {
        final List<Boolean> updates = new ArrayList<Boolean>();
        String error;

        @Override
        public void onDataChanged(AllTextEmotionListResponseObject list, boolean updated) {
            updates.add(updated);
        }

        @Override
        public void onException(String code, String reason) {
            error = code;
        }
    }

    @Test
    public void refreshDoesNothingWhileTheSwitchIsOff() {
        AuthService.getInstance().autoLogin(4001L);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "false");
        Recorder recorder = new Recorder();
        TextEmotionManager.SingletonHolder.getInstance().refresh(recorder);
        settle();
        assertTrue(recorder.updates.isEmpty());
        assertNull(recorder.error);
    }

    @Test
    public void addedEmotionsComeFirstAndTheSyncedVersionFetchesTheListAgain() {
        AuthService.getInstance().autoLogin(4002L);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "true");
        TextEmotionManager manager = TextEmotionManager.SingletonHolder.getInstance();
        Recorder first = new Recorder();
        manager.refresh(first);
        settle();
        assertEquals(1, first.updates.size());
        assertTrue(first.updates.get(0));

        Recorder added = new Recorder();
        for (String text : new String[]{"OK", "Yes"}) {
            TextEmotionCreateRequest request = new TextEmotionCreateRequest();
            request.emotionName = text;
            request.text = text;
            request.backgroundId = "im_bg_1";
            TextEmotionService.getInstance().addTextEmotion(request, new AddTextEmotionListener(manager, "im_bg_1", text, text, added));
            settle();
        }
        assertEquals("Yes", manager.allTextEmotionList.textEmotions.get(0).text);
        assertEquals("OK", manager.allTextEmotionList.textEmotions.get(1).text);
        TextEmotionObject found = manager.findEmotionById(manager.allTextEmotionList.textEmotions.get(1).emotionId);
        assertNotNull(found);
        assertEquals("OK", found.emotionName);
        assertNull(manager.findEmotionById(""));

        // each add pushed a version newer than the list in memory: the list is fetched again, and it
        // still holds both emotions
        Recorder again = new Recorder();
        manager.refresh(again);
        settle();
        assertEquals(1, again.updates.size());
        assertTrue(again.updates.get(0));
        assertEquals(2, manager.allTextEmotionList.textEmotions.size());
    }

    /** The launch registers the text emotion sync: an emotion saved on another device is pushed, so the next refresh fetches it. */
    @Test
    public void anEmotionSavedElsewhereIsSyncedIntoTheNextRefresh() throws Exception {
        AuthService.getInstance().autoLogin(4003L);
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "text_emotion_v4_enable_android", "true");
        TextEmotionManager manager = TextEmotionManager.SingletonHolder.getInstance();
        manager.refresh(new Recorder());
        settle();

        ImServer.get().createTextEmotion(4003L, "Hi", "Hi", "im_bg_1");
        settle();
        assertEquals(ImServer.get().textEmotionVersion(4003L), PreferenceUtils.getLong("sp_text_emotion_version_key", 0L));
        Recorder synced = new Recorder();
        manager.refresh(synced);
        settle();
        assertEquals(Arrays.asList(true), synced.updates);
        assertEquals("Hi", manager.allTextEmotionList.textEmotions.get(0).text);

        // nothing newer was pushed: the list in memory is used
        Recorder cached = new Recorder();
        manager.refresh(cached);
        settle();
        assertEquals(Arrays.asList(false), cached.updates);
    }
}
