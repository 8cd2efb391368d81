package com.alibaba.android.calendar.popup.floatingwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.FloatWindowDispatcher;
import unnamed.R;

/**
 * A reminder is shown in the float window when its switch is on and drawing over apps is allowed,
 * else as a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class FloatWindowDispatcherTest {

    private static String remind(String subject) {
        long start = System.currentTimeMillis() + 10 * 60000L;
        return new Uri.Builder().scheme("dingtalk").authority("calendar").path("remind")
                .appendQueryParameter("subject", subject).appendQueryParameter("location", "Room 5")
                .appendQueryParameter("startTime", String.valueOf(start))
                .appendQueryParameter("endTime", String.valueOf(start + 3600000L)).build().toString();
    }

    private static List<View> windows(Context context) {
        ShadowWindowManagerImpl manager = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    @Test
    public void aReminderIsANotificationWithoutTheFloatWindow() {
        FloatWindowDispatcher.dispatchFloatWindow(remind("Standup"));
        Context context = RuntimeEnvironment.getApplication();
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Standup", shadowOf(shown.get(0)).getContentTitle().toString());
    }

    @Test
    public void aReminderShowsInTheFloatWindowWhenAllowed() {
        ConfigInterface.getInstance().updateConfig(ConfigKey.DING_FLOAT_WINDOW_ENABLE, "true");
        ShadowSettings.setCanDrawOverlays(true);
        FloatWindowDispatcher.dispatchFloatWindow(remind("Planning"));
        Context context = RuntimeEnvironment.getApplication();
        List<View> views = windows(context);
        View window = views.get(views.size() - 1);
        assertTrue(window instanceof FloatingWindowView);
        assertEquals("Starts in 10 min", ((TextView) window.findViewById(R.id.tv_title)).getText().toString());
        View close = window.findViewById(R.id.dt_btn_first).getVisibility() == View.VISIBLE
                ? window.findViewById(R.id.dt_btn_first) : window.findViewById(R.id.btn_first);
        close.performClick();
        assertEquals(views.size() - 1, windows(context).size());
    }
}
