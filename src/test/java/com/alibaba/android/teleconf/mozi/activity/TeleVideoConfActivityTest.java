package com.alibaba.android.teleconf.mozi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.dingtalkbase.widgets.views.drag.DtDrawerRelativeLayout;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager;
import com.alibaba.android.teleconf.mozi.panel.title.MoziVideoConfRunningTitleFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.MoziVideoConfRunningFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.TeleVideoConfRunningV3Fragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.TeleVideoConfRunningV3HalfFoldFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment.MoziVideoConfRunningBottomFloatFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.floatfragment.MoziVideoConfRunningTopFloatFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;
import unnamed.R;

/** A meeting's link opens the meeting screen, which joins the meeting and shows it running. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleVideoConfActivityTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** 7002's meeting "weekly" with 7001 in it, joined by 7001 through its link on the meeting screen. */
    private static ActivityController<TeleVideoConfActivity> joinByLink() throws Exception {
        // Another person starts a meeting with this one in it.
        AuthService.getInstance().autoLogin(7002L);
        final CreateConfResultObject[] created = new CreateConfResultObject[1];
        new MoziConfRpcServiceImpl("video_conf").createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "weekly", Arrays.asList("7001")),
                new DDCallback<CreateConfResultObject>() {
                    @Override
                    public void onSuccess(CreateConfResultObject result) {
                        created[0] = result;
                    }

                    @Override
                    public void onFail(ErrorInfo error) {
                    }
                });
        idle();
        assertNotNull(created[0]);

        AuthService.getInstance().autoLogin(7001L);
        ConfEngine.getInstance().init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/videoConference?conferenceId=" + created[0].roomId));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeleVideoConfActivity.class.getName(), toMeeting.getComponent().getClassName());

        ActivityController<TeleVideoConfActivity> meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        // Joining is answered on other threads: wait for the session to run (a busy machine is slow).
        for (int i = 0; i < 80 && (ConfEngine.getInstance().getCurrentSession() == null
                || ConfEngine.getInstance().getCurrentSession().getState() != IConfSession.ConfState.Running
                || findRunning(meeting.get().getSupportFragmentManager()) == null); i++) {
            idle();
        }
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertNotNull(session);
        assertEquals(created[0].roomId, session.getConfId());
        return meeting;
    }

    @Test
    public void videoConferenceLinkJoinsTheMeetingOnItsScreen() throws Exception {
        ActivityController<TeleVideoConfActivity> meeting = joinByLink();
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertEquals(IConfSession.ConfState.Running, session.getState());
        TeleVideoConfRunningV3Fragment running = findRunning(meeting.get().getSupportFragmentManager());
        assertNotNull(running);
        // The running page is the screen's MoziVideoConfRunningFragment, which holds it; its title
        // bar is a MoziVideoConfRunningTitleFragment.
        assertTrue(running.getParentFragment() instanceof MoziVideoConfRunningFragment);
        assertTrue(meeting.get().getSupportFragmentManager().getFragments().contains(running.getParentFragment()));
        android.support.v4.app.Fragment title = running.getChildFragmentManager().findFragmentByTag("title");
        assertTrue(title instanceof MoziVideoConfRunningTitleFragment);
        assertTrue(title.isVisible());
        // The joiner sees the meeting's title, and its creator as the host.
        assertEquals("weekly", ((TextView) title.getView().findViewById(R.id.tv_conf_title)).getText().toString());
        assertTrue(session.getMember("7002").isHost());
        // The float layers over the large node are in place.
        assertTrue(running.getChildFragmentManager().findFragmentByTag("info") instanceof MoziVideoConfRunningTopFloatFragment);
        assertTrue(running.getChildFragmentManager().findFragmentByTag("action") instanceof MoziVideoConfRunningBottomFloatFragment);
        session.leave();
        idle();
    }

    /** A chat's call link opens the meeting screen on the page that creates a meeting of the chat. */
    @Test
    public void aChatsCallLinkOpensTheCreatePageOfItsMeeting() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from).to("dingtalk://dingtalkclient/page/create_call_from_conversation?cid=c7"));
        Robolectric.buildActivity(BokuiActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        Intent toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TeleVideoConfActivity.class.getName(), toMeeting.getComponent().getClassName());
        assertEquals("c7", ((TeleConfIntentAction) toMeeting.getParcelableExtra("conf-action")).createConfIntent.fromCid);

        ActivityController<TeleVideoConfActivity> meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup();
        assertTrue(meeting.get().getSupportFragmentManager().getFragments().get(0) instanceof TeleVideoConfCreateFragment);
        meeting.pause().stop().destroy();
    }

    /** Half folded, the running page turns to its half-fold form, whose container the page lays out. */
    @Test
    public void halfFoldShowsTheHalfFoldRunningPage() throws Exception {
        ActivityController<TeleVideoConfActivity> meeting = joinByLink();
        FoldStatusManager fold = FoldStatusManager.getInstance(ConfEngine.getInstance().getCurrentSession());
        fold.setHalfFolding(true);
        fold.notifyFoldStatusChanged(true);
        idle();
        TeleVideoConfRunningV3Fragment running = findRunning(meeting.get().getSupportFragmentManager());
        assertTrue(running instanceof TeleVideoConfRunningV3HalfFoldFragment);
        assertTrue(running.getView().findViewById(R.id.lyt_conf_container) instanceof DtDrawerRelativeLayout);
        ConfEngine.getInstance().getCurrentSession().leave();
        idle();
    }

    private static TeleVideoConfRunningV3Fragment findRunning(android.support.v4.app.FragmentManager fm) {
        for (android.support.v4.app.Fragment f : fm.getFragments()) {
            if (f instanceof TeleVideoConfRunningV3Fragment) {
                return (TeleVideoConfRunningV3Fragment) f;
            }
            TeleVideoConfRunningV3Fragment inner = f.isAdded() ? findRunning(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }
}
