package com.alibaba.android.ads.impls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.dingtalk.ads.base.AdsDynamicNodeInterface;
import com.alibaba.android.dingtalk.ads.base.AdsInterface;
import com.alibaba.android.dingtalk.ads.base.AdsListener;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionLifecycleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionStyleObject;
import com.alibaba.android.dingtalk.ads.base.models.AdsPositionsObject;
import com.alibaba.android.dingtalk.ads.base.type.AdsLifecycleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsStyleType;
import com.alibaba.android.dingtalkbase.widgets.views.ads.AdsView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.AdsData;
import unnamed.AdsDynamicConfig;
import unnamed.AdsWidgetHelper;
import unnamed.PreferenceUtils2;

/** A business's badge on its own widget: the ads module shows its number and hides it once marked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AdsDynamicNodeImplTest {

    private static void settle() throws InterruptedException {
        final CountDownLatch done = new CountDownLatch(1);
        AdsWidgetHelper.runInBackground(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void badgeShowsItsNumberAndHidesOnceMarked() throws Exception {
        AdsDynamicNodeInterface ads = AdsDynamicNodeInterface.getInterfaceImpl();
        AdsDynamicConfig config = new AdsDynamicConfig();
        config.widgetId = "app1";
        config.adsId = "app1";
        ads.setDynamicConfig("dock", "exclusive", Collections.singletonList(config));
        final List<AdsData> seen = new ArrayList<AdsData>();
        ads.register("exclusive", "app1", new AdsListener() {
            @Override
            public void update(Object data) {
                seen.add((AdsData) data);
            }
        });
        settle();

        AdsPositionObject badge = new AdsPositionObject();
        badge.id = "app1";
        badge.ver = 1;
        badge.lifecycle = new AdsPositionLifecycleObject();
        badge.lifecycle.lifecycle = 1 << AdsLifecycleType.LIFECYCLE_CLICK.getValue();
        badge.style = new AdsPositionStyleObject();
        badge.style.type = AdsStyleType.STYLE_NUM.getValue();
        badge.style.number = 3;
        AdsPositionsObject positions = new AdsPositionsObject();
        positions.adsPositionObjects = Collections.singletonList(badge);
        ads.setExternalData("exclusive", positions);
        settle();

        AdsData shown = seen.get(seen.size() - 1);
        assertTrue(shown.isShow);
        assertEquals(3, shown.number);

        ads.setWidgetHidden("exclusive", "app1", true);
        settle();
        assertFalse(seen.get(seen.size() - 1).isShow);
    }

    @Test
    public void badgeOutOfItsTimeWindowIsNotShown() throws Exception {
        AdsDynamicNodeInterface ads = AdsDynamicNodeInterface.getInterfaceImpl();
        AdsDynamicConfig config = new AdsDynamicConfig();
        config.widgetId = "app2";
        config.adsId = "app2";
        ads.setDynamicConfig("dock", "exclusive", Collections.singletonList(config));
        final List<AdsData> seen = new ArrayList<AdsData>();
        ads.register("exclusive", "app2", new AdsListener() {
            @Override
            public void update(Object data) {
                seen.add((AdsData) data);
            }
        });
        AdsPositionObject badge = new AdsPositionObject();
        badge.id = "app2";
        badge.ver = 1;
        badge.lifecycle = new AdsPositionLifecycleObject();
        badge.lifecycle.lifecycle = 1 << AdsLifecycleType.LIFECYCLE_TIME.getValue();
        badge.lifecycle.startTime = 1000L;
        badge.lifecycle.endTime = System.currentTimeMillis() - 60000L;
        badge.style = new AdsPositionStyleObject();
        badge.style.type = AdsStyleType.STYLE_REDDOT.getValue();
        AdsPositionsObject positions = new AdsPositionsObject();
        positions.adsPositionObjects = Collections.singletonList(badge);
        ads.setExternalData("exclusive", positions);
        settle();

        assertFalse(seen.get(seen.size() - 1).isShow);
    }

    /** The one-time front data is asked for once per stored flag, not again on a later call. */
    @Test
    public void oneTimeFrontDataIsAskedForOncePerFlag() throws Exception {
        AdsInterface ads = AdsInterface.getInterfaceImpl();
        AdsListener listener = new AdsListener() {
            @Override
            public void update(Object data) {
            }
        };
        ads.register("front1", listener);
        settle();
        PreferenceUtils2.putBoolean("pref_key_need_update_one_time_front_data", true);
        ShadowLog.clear();
        try {
            ads.updateOneTimeTypeDataMustRegisterInFront();
            settle();
            ads.updateOneTimeTypeDataMustRegisterInFront();
            settle();
            int asked = 0;
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
                if (item.msg.startsWith("mgr: updateByWidgetId: widgetId=front1,")) {
                    asked++;
                }
            }
            assertEquals(1, asked);
        } finally {
            ads.unregister("front1", listener);
            PreferenceUtils2.remove("pref_key_need_update_one_time_front_data");
            settle();
        }
    }

    /** A parent view registered with a badge goes when the badge is unregistered: a later badge of the widget no longer shows it. */
    @Test
    public void unregisteredParentIsNotShownWithALaterView() throws Exception {
        AdsDynamicConfig config = new AdsDynamicConfig();
        config.widgetId = "app3";
        config.adsId = "app3";
        AdsDynamicNodeInterface.getInterfaceImpl().setDynamicConfig("dock", "exclusive", Collections.singletonList(config));
        AdsInterface ads = AdsInterface.getInterfaceImpl();
        String widgetId = AdsWidgetHelper.joinWidgetId("exclusive", "app3");
        AdsView first = new AdsView(RuntimeEnvironment.application);
        View parent = new View(RuntimeEnvironment.application);
        ads.register(widgetId, first, parent);
        settle();
        assertEquals(View.GONE, parent.getVisibility());
        ads.unregister(widgetId, first);
        AdsView second = new AdsView(RuntimeEnvironment.application);
        ads.register(widgetId, second);
        AdsPositionObject badge = new AdsPositionObject();
        badge.id = "app3";
        badge.ver = 1;
        badge.lifecycle = new AdsPositionLifecycleObject();
        badge.lifecycle.lifecycle = 1 << AdsLifecycleType.LIFECYCLE_CLICK.getValue();
        badge.style = new AdsPositionStyleObject();
        badge.style.type = AdsStyleType.STYLE_REDDOT.getValue();
        AdsPositionsObject positions = new AdsPositionsObject();
        positions.adsPositionObjects = Collections.singletonList(badge);
        AdsDynamicNodeInterface.getInterfaceImpl().setExternalData("exclusive", positions);
        settle();
        try {
            assertEquals(View.VISIBLE, second.getVisibility());
            assertEquals(View.GONE, parent.getVisibility());
        } finally {
            ads.unregister(widgetId);
            settle();
        }
    }
}
