package com.alibaba.android.teleconf.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;

import com.alibaba.android.teleconf.utils.HeadsetButtonUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.VoIPCallParams;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class VoIPReceiversTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        HeadsetButtonUtil.getInstance().listener = null;
        VoIPCallParams.getCurrent().userId = 0L;
        VoIPCallParams.getCurrent().userName = null;
        AuthService.getInstance().autoLogin(0L);
    }

    /**
     * The notification's tap, delivered as Android does (the declared receiver, made anew), calls the person it
     * stands for: the meeting screen rings them on the voice call's calling page.
     */
    @Test
    public void tappingTheNotificationRingsThePersonOnTheCallingPage() throws Exception {
        AuthService.getInstance().autoLogin(7101L);
        UserProfileModel lin = new UserProfileModel();
        lin.uid = 7102L;
        lin.nick = "Lin";
        UserServer.get().save(lin);
        // Whoever posts the notification fills the call it stands for (that poster is in no file).
        VoIPCallParams.getCurrent().userId = 7102L;
        VoIPCallParams.getCurrent().userName = "Lin";

        Intent tap = new Intent(context, VoIPCallActionReceiver.class);
        String name = context.getPackageManager().queryBroadcastReceivers(tap, 0).get(0).activityInfo.name;
        ((BroadcastReceiver) Class.forName(name).newInstance()).onReceive(context, tap);
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeleVideoConfActivity.class.getName(), toMeeting.getComponent().getClassName());
        ActivityController<TeleVideoConfActivity> meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        for (int i = 0; i < 300 && !"Lin".equals(text(meeting, R.id.txt_user_nick)); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertEquals("audio_talk", session.getConfInfo().bizType);
        // The call rings until the person answers.
        assertEquals(IConfSession.ConfState.Calling, session.getState());
        assertEquals("7102", session.getRemoteMember().getUid());
        assertEquals("Lin", text(meeting, R.id.txt_user_nick));
        assertEquals("Waiting for the other person to answer", text(meeting, R.id.txt_call_status));
        session.leave();
        for (int i = 0; i < 300 && ConfEngine.getInstance().getCurrentSession() != null; i++) {
            ShadowLooper.idleMainLooper();
        }
        meeting.pause().stop().destroy();
    }

    private static String text(ActivityController<TeleVideoConfActivity> meeting, int id) {
        TextView view = (TextView) meeting.get().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void aHeadsetKeyReleaseClicksOnce() {
        // Declared for the media key; Android makes a receiver for each key, which reads the listener then.
        assertEquals(1, context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName()), 0).size());
        final int[] clicks = new int[1];
        HeadsetButtonUtil.getInstance().listener = new HeadsetButtonUtil.OnHeadSetListener() {
            @Override
            public void onClick() {
                clicks[0]++;
            }
        };
        context.registerReceiver(new VoIPMediaButtonReceiver(), new IntentFilter(Intent.ACTION_MEDIA_BUTTON),
                Context.RECEIVER_NOT_EXPORTED);
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            Intent key = new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName())
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK));
            context.sendBroadcast(key);
        }
        // A volume key is not a call key.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(context.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP)));
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks[0]);
    }
}
