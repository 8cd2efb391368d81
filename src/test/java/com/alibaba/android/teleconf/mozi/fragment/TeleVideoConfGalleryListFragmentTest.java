package com.alibaba.android.teleconf.mozi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.confrpc.MoziConfRpcServiceImpl;
import com.alibaba.android.mozisdk.conf.service.confrpc.object.CreateConfResultObject;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.v3.conf.running.TeleVideoConfRunningV3Fragment;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;
import unnamed.TeleConfResources;

/**
 * The member gallery of a running meeting, put in the meeting screen's content area as the running
 * page puts its pages there; a tap on self's tile offers self's mic, which the sheet then switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleVideoConfGalleryListFragmentTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void galleryOfTheRunningMeetingListsItsMembersAndTapOnSelfSwitchesTheMic() throws Exception {
        UserProfileModel ann = new UserProfileModel();
        ann.uid = 7101L;
        ann.nick = "Ann";
        UserServer.get().save(ann);
        AuthService.getInstance().autoLogin(7102L);
        final CreateConfResultObject[] created = new CreateConfResultObject[1];
        new MoziConfRpcServiceImpl("video_conf").createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "gallery", Arrays.asList("7101")),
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
        AuthService.getInstance().autoLogin(7101L);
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
        TeleVideoConfActivity meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, toMeeting).setup().get();
        // the meeting joins on the engine's threads: wait for it (up to 40 s on a loaded machine)
        for (int i = 0; i < 80 && (ConfEngine.getInstance().getCurrentSession() == null
                || ConfEngine.getInstance().getCurrentSession().getState() != IConfSession.ConfState.Running); i++) {
            idle();
        }
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertEquals(IConfSession.ConfState.Running, session.getState());

        TeleVideoConfGalleryListFragment gallery = new TeleVideoConfGalleryListFragment();
        findRunning(meeting.getSupportFragmentManager()).getChildFragmentManager().beginTransaction()
                .replace(TeleConfResources.id.conf_content_fragment_host, gallery, "gallery").commitNow();
        idle();
        List<String> uids = new ArrayList<>();
        for (ConfMember member : gallery.getMembers()) {
            uids.add(member.getUid());
        }
        assertTrue(uids.toString(), uids.containsAll(Arrays.asList("7101", "7102")));

        RecyclerView list = (RecyclerView) gallery.getView();
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        idle();
        // Each tile shows its member's name.
        View tile = list.findViewHolderForAdapterPosition(uids.indexOf("7101")).itemView;
        ArrayList<View> named = new ArrayList<>();
        tile.findViewsWithText(named, "Ann", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, named.size());
        boolean micOpen = session.isMicOpen();
        tile.performClick();
        idle();
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(sheet);
        // The header names self, tagged as self.
        assertEquals("Ann\nMe", sheet.getListView().getAdapter().getItem(0).toString());
        shadowOf(sheet).clickOnItem(1);
        idle();
        assertEquals(!micOpen, session.isMicOpen());
    }

    private static TeleVideoConfRunningV3Fragment findRunning(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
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
    public void tearDown() throws Exception {
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        if (session != null) {
            session.leave();
        }
        for (int i = 0; i < 100 && ConfEngine.getInstance().getCurrentSession() != null; i++) {
            idle();
        }
        AuthService.getInstance().autoLogin(0L);
    }
}
