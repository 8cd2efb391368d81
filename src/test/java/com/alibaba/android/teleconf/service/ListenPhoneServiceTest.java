package com.alibaba.android.teleconf.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.android.teleconf.operation.TeleConfPhoneHelper;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.objects.ConferenceObject;
import com.alibaba.android.teleconf.server.PhoneConferenceServer;
import com.alibaba.wukong.auth.AuthManagerTest;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.CloudSettingServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.LiveCallManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class ListenPhoneServiceTest {
    private final Application context = RuntimeEnvironment.getApplication();
    private final List<Intent> local = new ArrayList<>();
    private ServiceController<ListenPhoneService> service;

    @After
    public void tearDown() {
        CloudSettingServer.get().update("dt_function", "dt_phones", "", 0);
        CloudSettingServer.get().update("dt_function", "dt_save_phones", "", 0);
        TeleConfPhoneHelper.getInstance().contactNumbers.clear();
        LiveCallManager.getInstance().setConference(null);
        if (service != null) {
            service.destroy();
        }
    }

    private void listenLocal(String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                local.add(intent);
            }
        }, filter);
    }

    private void phoneState(String state, String number) {
        context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        ShadowLooper.idleMainLooper();
    }

    /**
     * The server sends the phone conferences' numbers as cloud settings (one conference, and a list of them), which
     * come with the person's sign-in; the phone helper keeps them once their settings have stayed five seconds.
     */
    private static void signInWithTheConferenceNumbers(long uid) throws Exception {
        CloudSettingServer.get().update("dt_function", "dt_phones", "{\"name\":\"Conference\",\"phones\":[\"057188888888\"]}", 0);
        CloudSettingServer.get().update("dt_function", "dt_save_phones", "[{\"name\":\"Conference line\",\"phones\":[\"01066667777\"]}]", 0);
        AuthManagerTest.signInByCode(uid, "1380013" + uid);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        await(() -> TeleConfPhoneHelper.getInstance().matchesContactNumber("88888888")
                && TeleConfPhoneHelper.getInstance().matchesContactNumber("66667777"));
    }

    @Test
    public void theLaunchStartsTheServiceAndTheConferenceLineRingingIsHungUpForTheApp() throws Exception {
        // The launch's TelBizInitTask starts the service, as the meeting module's init does.
        boolean started = false;
        ShadowLooper.idleMainLooper();
        for (Intent intent; (intent = shadowOf(context).getNextStartedService()) != null; ) {
            started |= new ComponentName(context, ListenPhoneService.class).equals(intent.getComponent());
        }
        assertTrue(started);

        signInWithTheConferenceNumbers(1001L);
        listenLocal("com.workapp.teleonf.phonecall.ringing", "com.workapp.teleonf.hangup");
        service = Robolectric.buildService(ListenPhoneService.class).create().startCommand(0, 1);
        assertTrue(ListenPhoneService.isRunning());

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "88888888");

        assertEquals("com.workapp.teleonf.phonecall.ringing", local.get(0).getAction());
        assertEquals("com.workapp.teleonf.hangup", local.get(1).getAction());
        assertEquals(1, local.get(1).getIntExtra("calling_operation", -1));
        assertTrue(LiveCallManager.getInstance().phoneRinging);
    }

    @Test
    public void anOtherNumberRingsWithoutHangingUp() throws Exception {
        signInWithTheConferenceNumbers(1001L);
        listenLocal("com.workapp.teleonf.phonecall.ringing", "com.workapp.teleonf.hangup");
        service = Robolectric.buildService(ListenPhoneService.class).create().startCommand(0, 1);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13900001111");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13900001111");
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13900001111");

        assertEquals(1, local.size());
        assertEquals("com.workapp.teleonf.phonecall.ringing", local.get(0).getAction());
        // Picking up a call that is not the conference's is not taken for joining it.
        assertFalse(service.get().callAnswered);
    }
    /**
     * A phone conference going on that the person picks up from either number the server sent is shown in a
     * notification until it is hung up; a friend's call shows none.
     */
    @Test
    public void anOngoingConferencePickedUpShowsItsNotificationUntilHungUp() throws Exception {
        signInWithTheConferenceNumbers(1003L);
        ConferenceModel conference = PhoneConferenceServer.get().start(1002L, 1003L);
        conference.status = ConferenceObject.STATUS_ONGOING;
        ActivityController<LaunchHomeActivity> home = Robolectric.buildActivity(LaunchHomeActivity.class).setup();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            service = Robolectric.buildService(ListenPhoneService.class).create().startCommand(0, 1);
            for (String number : new String[]{"88888888", "66667777"}) {
                phoneState(TelephonyManager.EXTRA_STATE_RINGING, number);
                await(() -> LiveCallManager.getInstance().hasConference());
                phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, number);
                await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
                assertEquals("Conference ongoing", shadowOf(shadowOf(notifications).getAllNotifications().get(0)).getContentTitle());

                phoneState(TelephonyManager.EXTRA_STATE_IDLE, number);
                assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
                assertFalse(LiveCallManager.getInstance().hasConference());
            }

            phoneState(TelephonyManager.EXTRA_STATE_RINGING, "13900001111");
            phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, "13900001111");
            await(() -> LiveCallManager.getInstance().hasConference());
            assertFalse(LiveCallManager.getInstance().hasConference());
            assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
            phoneState(TelephonyManager.EXTRA_STATE_IDLE, "13900001111");
        } finally {
            conference.status = ConferenceObject.STATUS_CALLING;
            home.pause().stop().destroy();
            AuthService.getInstance().autoLogin(0L);
        }
    }

    /** Lets the worker threads and the main looper run (for up to two seconds) until the condition holds. */
    private static void await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
