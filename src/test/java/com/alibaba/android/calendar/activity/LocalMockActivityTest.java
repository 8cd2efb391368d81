package com.alibaba.android.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.wukong.auth.AuthService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.android.sdk.calendar.auto.CalsdkError;
import com.alibaba.android.sdk.calendar.auto.CalsdkOperateModel;
import com.alibaba.android.sdk.calendar.auto.CalsdkRpcCallback;
import com.alibaba.android.sdk.calendar.auto.CalsdkSyncEventModel;
import com.alibaba.android.sdk.calendar.impl.platform.network.DefaultRpcSyncService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.CalendarDataCenter;
import unnamed.CalendarEventObject;
import unnamed.CalendarObject;
import unnamed.R;

/**
 * The local tool screen, opened as the calendar settings open it: a pasted calendar is kept as if
 * synced, deleting all removes it again, and the sample rule expands.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LocalMockActivityTest {

    private static List<CalendarObject> mine() {
        return CalendarDataCenter.getInstance().queryCalendars(
                Collections.singletonList(String.valueOf(AuthService.getInstance().getOpenId())));
    }

    @Test
    public void keepsAPastedCalendarAndDeletesItAgain() throws Exception {
        LocalMockActivity activity = Robolectric.buildActivity(LocalMockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalMockActivity.class)).setup().get();

        activity.findViewById(R.id.btn_mock_local_push).performClick();
        assertEquals("输入为空", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edt_input_calendar_model)).setText(
                "{\"calendarId\":77,\"version\":10,\"timezone\":\"Asia/Shanghai\",\"events\":[{\"uniqueId\":\"u-77\","
                        + "\"calendarId\":77,\"startTime\":1677871800000,\"endTime\":1677875400000}]}");
        activity.findViewById(R.id.btn_mock_local_push).performClick();
        assertEquals("Mock Success。", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mine().size());
        assertEquals(11L, mine().get(0).version);
        assertEquals("u-77", mine().get(0).getFirstEvent().uniqueId);

        activity.findViewById(R.id.btn_del_all_calendar).performClick();
        for (int i = 0; i < 100 && !mine().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertTrue(mine().isEmpty());

        activity.findViewById(R.id.btn_mock_expand).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("解析成功，查看日志", ShadowToast.getTextOfLatestToast());
    }

    /** Events synced up through the calendar SDK come back down, with their titles, when the sample event is synced. */
    @Test
    public void eventsSyncedUpComeBackDownWithTheirTitles() throws Exception {
        ArrayList<CalsdkSyncEventModel> events = new ArrayList<CalsdkSyncEventModel>();
        ArrayList<CalsdkOperateModel> operations = new ArrayList<CalsdkOperateModel>();
        String[] ids = {"0bf0ac9c-49ff-4977-902e-62c4a4feac12", "u-669598-2", "u-669598-3"};
        for (int i = 0; i < ids.length; i++) {
            CalsdkSyncEventModel event = new CalsdkSyncEventModel();
            event.folderId = "669598";
            event.uniqueId = ids[i];
            event.subject = "Standup " + (i + 1);
            event.startTime = 1677871800000L + i * 3600000L;
            event.endTime = event.startTime + 1800000L;
            events.add(event);
            CalsdkOperateModel operation = new CalsdkOperateModel();
            operation.uniqueId = ids[i];
            operation.operation = "create";
            operations.add(operation);
        }
        final boolean[] synced = new boolean[1];
        new DefaultRpcSyncService().syncEvent(events, operations, "sync-669598", false, new CalsdkRpcCallback() {
            @Override
            public void onSuccess(String result) {
                synced[0] = true;
            }

            @Override
            public void onFailure(CalsdkError error) {
            }
        });
        for (int i = 0; i < 200 && !synced[0]; i++) {
            Thread.sleep(20);
        }
        assertTrue(synced[0]);
        LocalMockActivity activity = Robolectric.buildActivity(LocalMockActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocalMockActivity.class)).setup().get();

        activity.findViewById(R.id.btn_sync_unique_event).performClick();

        List<String> folder = Collections.singletonList("669598");
        for (int i = 0; i < 200 && CalendarDataCenter.getInstance().queryCalendars(folder).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        List<String> subjects = new ArrayList<String>();
        for (CalendarEventObject event : CalendarDataCenter.getInstance().queryCalendars(folder).get(0).events) {
            subjects.add(event.subject);
        }
        assertEquals(Arrays.asList("Standup 1", "Standup 2", "Standup 3"), subjects);
    }
}
