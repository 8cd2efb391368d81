package com.alibaba.dingtalk.flashminutes.offline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListRequest;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesListResponse;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail;
import com.alibaba.dingtalk.flashminutes.offline.event.OfflineFlashMinutesEventCode;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.FlashMinutesRpcImpl;
import unnamed.R;
import unnamed.ServiceLocator2;

/**
 * An offline recording as the record service starts it: the minutes are created on the server, the
 * countdown screen counts down, the recording runs and is listed, and finishing it ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class OfflineFlashMinutesRecordTest {

    private ActivityController<?> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ServiceLocator2.Companion.destroyAll();
        AuthService.getInstance().autoLogin(0L);
    }

    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("never: " + what);
    }

    public static Intent startRecording(long uid, String title) throws Exception {
        AuthService.getInstance().autoLogin(uid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("bizType", "4");
        params.put("bizOrder", String.valueOf(uid));
        params.put("title", title);
        ServiceLocator2.Companion.getOrCreateRecordServerService().createOfflineFlashMinutes(params);
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor("the countdown screen is started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    static MinutesTaskDetail mine(final String title) throws Exception {
        final MinutesTaskDetail[] found = new MinutesTaskDetail[1];
        final boolean[] done = new boolean[1];
        MinutesListRequest request = new MinutesListRequest();
        request.offset = 0;
        request.pageSize = 20;
        new FlashMinutesRpcImpl().minutesList(request, new RequestCallback<MinutesListResponse>() {
            @Override
            public void onLoadSuccess(MinutesListResponse result) {
                for (MinutesTaskDetail detail : result.itemList) {
                    if (title.equals(detail.title)) {
                        found[0] = detail;
                    }
                }
                done[0] = true;
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                done[0] = true;
            }
        });
        waitFor("the list", () -> done[0]);
        return found[0];
    }

    @Test
    public void theCountdownEndsInARecordingThatIsListedAndEndedByFinish() throws Exception {
        Intent intent = startRecording(8001L, "Standup");
        assertEquals(OfflineFlashMinutesCountDownActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(OfflineFlashMinutesCountDownActivity.class, intent).create().start();
        Activity activity = (Activity) controller.get();
        assertEquals("Standup", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("3", ((TextView) activity.findViewById(R.id.dt_flash_minutes_countdown_number)).getText().toString());
        // The title and the count are the screen's OfflineFlashMinutesRecordTitleFragment and
        // OfflineFlashMinutesRecordCountDownFragment.
        android.support.v4.app.FragmentManager fragments = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager();
        android.support.v4.app.Fragment titleBar = fragments.findFragmentById(R.id.title_container);
        assertTrue(titleBar instanceof com.alibaba.dingtalk.flashminutes.offline.fragment.title.OfflineFlashMinutesRecordTitleFragment);
        assertTrue(titleBar.getView().findViewById(R.id.title) == activity.findViewById(R.id.title));
        android.support.v4.app.Fragment count = fragments.findFragmentByTag("OfflineFlashMinutesRecordCountDownFragment");
        assertTrue(count instanceof com.alibaba.dingtalk.flashminutes.offline.fragment.content.OfflineFlashMinutesRecordCountDownFragment);
        assertTrue(count.getView().findViewById(R.id.dt_flash_minutes_countdown_number) == activity.findViewById(R.id.dt_flash_minutes_countdown_number));

        controller.resume().visible();
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.countdown_container).getVisibility());
        waitFor("recording starts", () -> ServiceLocator2.Companion.getOrCreateEventService().getCurrentEventCode()
                == OfflineFlashMinutesEventCode.STATUS_RECORD_START);
        assertEquals(Integer.valueOf(1), mine("Standup").status);

        activity.findViewById(R.id.stop_button).performClick();
        waitFor("the minutes end", () -> ServiceLocator2.Companion.getOrCreateEventService().getCurrentEventCode()
                == OfflineFlashMinutesEventCode.STATUS_RECORD_STOP_SUCCESS);
        assertEquals(Integer.valueOf(4), mine("Standup").status);
        assertTrue(activity.isFinishing());
    }

    private Activity recording(long uid, String bizType, String title, Class<? extends Activity> screen) throws Exception {
        AuthService.getInstance().autoLogin(uid);
        Map<String, String> params = new HashMap<String, String>();
        params.put("bizType", bizType);
        params.put("bizOrder", "meeting-" + uid);
        params.put("title", title);
        ServiceLocator2.Companion.getOrCreateRecordServerService().createOfflineFlashMinutes(params);
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor("the screen is started", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        controller = Robolectric.buildActivity(screen, started[0]).setup();
        waitFor("recording starts", () -> ServiceLocator2.Companion.getOrCreateEventService().getCurrentEventCode()
                == OfflineFlashMinutesEventCode.STATUS_RECORD_START);
        return (Activity) controller.get();
    }

    @Test
    public void aMeetingRecordingOpensTheRecordScreenAndBackAsksForTheOverlayPermission() throws Exception {
        final Activity activity = recording(8101L, "5", "Planning", OfflineFlashMinutesRecordActivity.class);
        assertEquals(View.GONE, activity.findViewById(R.id.countdown_container).getVisibility());
        assertEquals(Integer.valueOf(1), mine("Planning").status);
        waitFor("the transcript's first line shows the voice wave", () -> {
            View hint = activity.findViewById(R.id.hint_layout);
            com.alibaba.dingtalk.flashminutes.offline.waveview.VoiceUpDownWaveView wave = activity.findViewById(R.id.voice_view_hint);
            return hint != null && hint.getVisibility() == View.VISIBLE && wave.getWaveNodeList().size() == 3;
        });

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(false);
        activity.onBackPressed();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(!activity.isFinishing());

        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(ServiceLocator2.Companion.getOrCreateFloatWindowService().isAttachWindow());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void theTitleIsRenamedThroughTheMoreMenu() throws Exception {
        Activity activity = recording(8201L, "4", "Review", OfflineFlashMinutesCountDownActivity.class);
        ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);

        activity.findViewById(R.id.more_button).performClick();
        android.support.v7.app.AlertDialog menu = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView list = findList(menu.getWindow().getDecorView());
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));

        android.support.v7.app.AlertDialog input = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.EditText text = input.findViewById(R.id.dialog_header_input);
        assertEquals("Review", text.getText().toString());
        text.setText("Review of the week");
        input.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        final TextView title = activity.findViewById(R.id.title);
        waitFor("the title is renamed", () -> "Review of the week".equals(title.getText().toString()));
        assertNotNull(mine("Review of the week"));
    }

    private static android.widget.ListView findList(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
