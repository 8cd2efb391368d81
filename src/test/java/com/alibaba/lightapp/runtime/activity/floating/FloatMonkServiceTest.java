package com.alibaba.lightapp.runtime.activity.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.lightapp.runtime.ariver.TheOneActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import unnamed.FloatActionController;
import unnamed.FloatViewManager;

/**
 * A mini app opened by its link runs in a container slot; its float window service (started by the
 * float controller from that screen; no file of the program starts it) shows the floating bubble
 * over the screens, and a tap on the bubble reaches the click listener set on the controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FloatMonkServiceTest {

    @Test
    public void miniAppScreenStartsTheFloatWindowAndATapReachesItsListener() {
        com.alibaba.wukong.auth.AuthService.getInstance().autoLogin(9527L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/action/open_mini_app?miniAppId=5000000002418561&page=pages/index/index"));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(com.alibaba.android.rimet.biz.BokuiActivity.class, toLinkScreen).setup();
        Intent toMiniApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TheOneActivity1.class.getName(), toMiniApp.getComponent().getClassName());
        assertEquals("5000000002418561", toMiniApp.getStringExtra("appId"));
        TheOneActivity1 miniApp = Robolectric.buildActivity(TheOneActivity1.class, toMiniApp).setup().get();
        assertEquals("5000000002418561", miniApp.getActivityHelper().getApp().getAppId());

        final int[] taps = {0};
        FloatActionController controller = FloatActionController.Holder.getInstance();
        controller.setOnClickListener(new FloatOnClickListener() {
            @Override
            public void onClick() {
                taps[0]++;
            }
        });
        ServiceController<FloatMonkService> service = Robolectric.buildService(FloatMonkService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(miniApp, FloatMonkService.class), service.get().onBind(null));
        controller.startMonkServer(miniApp);
        Intent started = null;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (intent.getComponent() != null && FloatMonkService.class.getName().equals(intent.getComponent().getClassName())) {
                started = intent;
            }
        }
        assertNotNull(started);
        assertEquals(TheOneActivity1.class.getName(), controller.activityName);
        service.create();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        FloatViewManager manager = FloatViewManager.getInstance();
        assertNotNull(manager.layout);
        assertTrue(manager.layout.isAttachedToWindow());
        long now = SystemClock.uptimeMillis();
        manager.layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        manager.layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(1, taps[0]);
    }
}
