package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.dingtalk.live.im.idl.anchor.HintLiveStopModel;
import com.alibaba.android.dingtalk.live.im.idl.anchor.LiveAnchorPushModel;
import com.alibaba.wukong.sync.SyncAck;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The anchor's pushes reach the anchor screen's listeners as hint data, only while commerce v2 is on. */
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorSyncHandlerTest {
    private final List<LiveAnchorPushData> received = new ArrayList<>();
    private final IDataChangedListener<LiveAnchorPushData> listener = new IDataChangedListener<LiveAnchorPushData>() {
        @Override
        public void onDataChanged(LiveAnchorPushData data) {
            received.add(data);
        }
    };

    @After
    public void tearDown() {
        LiveAnchorSyncHandler.anchorPushSubject.unregister(listener);
        LiveGrayUtils.commerceV2Enabled = false;
    }

    private static LiveAnchorPushModel stopHint() {
        LiveAnchorPushModel model = new LiveAnchorPushModel();
        model.uuid = "live-1";
        model.subType = 40000;
        model.pushTime = 1000L;
        model.hintLiveStopModel = new HintLiveStopModel();
        model.hintLiveStopModel.stopText = "ends soon";
        model.hintLiveStopModel.leftSeconds = 60L;
        return model;
    }

    @Test
    public void stopHintReachesListenersWhenEnabled() {
        LiveGrayUtils.commerceV2Enabled = true;
        LiveAnchorSyncHandler.anchorPushSubject.register(listener);
        new LiveAnchorSyncHandler().onReceived(Collections.singletonList(stopHint()), new SyncAck());

        assertEquals(1, received.size());
        LiveAnchorPushData data = received.get(0);
        assertEquals("live-1", data.uuid);
        assertEquals(40000, data.subType);
        assertEquals("ends soon", data.liveStopHint.message);
        assertEquals(60L, data.liveStopHint.countdown);
        assertEquals(1000L, data.liveStopHint.stopTime);
        assertNull(data.watchLimitHint);
    }

    @Test
    public void pushesAreDroppedWhenDisabled() {
        LiveGrayUtils.commerceV2Enabled = false;
        LiveAnchorSyncHandler.anchorPushSubject.register(listener);
        new LiveAnchorSyncHandler().onReceived(Collections.singletonList(stopHint()), new SyncAck());

        assertTrue(received.isEmpty());
    }
}
