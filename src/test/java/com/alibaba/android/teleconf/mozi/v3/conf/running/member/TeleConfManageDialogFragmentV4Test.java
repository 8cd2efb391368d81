package com.alibaba.android.teleconf.mozi.v3.conf.running.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.dingtalkui.dialog.DtBottomSheetDialogFragment;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.server.MoziConfServer;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfMemberItem;
import unnamed.ErrorInfo;
import unnamed.R;

/**
 * The running meeting's member tab opens the member list (the members in and those invited); the
 * host mutes everyone from it (members kept from unmuting when the check box is cleared) and lifts
 * it again, its share offers the meeting to pass on, and its invite asks how to invite.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleConfManageDialogFragmentV4Test {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static TeleVideoConfActivity meeting;

    /** 7201's video meeting with 7202 invited, on its screen. */
    private static IConfSession openMeeting() throws Exception {
        AuthService.getInstance().autoLogin(7201L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "members", Arrays.asList("7202")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        created[0] = s;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                    }
                });
        for (int i = 0; i < 80 && created[0] == null; i++) {
            idle();
        }
        assertNotNull(created[0]);
        meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup().get();
        idle();
        return created[0];
    }

    private static <T> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T found = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the member tab of the running page's control bar and answers the member list it opens. */
    private static TeleConfManageDialogFragmentV4 openMemberList() throws Exception {
        View tab = meeting.findViewById(R.id.v_member_manage_tab);
        assertNotNull(tab);
        Thread.sleep(600);
        tab.performClick();
        idle();
        TeleConfManageDialogFragmentV4 list = find(meeting.getSupportFragmentManager(), TeleConfManageDialogFragmentV4.class);
        assertNotNull(list);
        return list;
    }

    private static void tap(View root, int id) throws InterruptedException {
        Thread.sleep(600);
        root.findViewById(id).performClick();
        idle();
    }

    @Test
    public void memberTabListsTheMembersAndTheHostMutesAllAndLiftsIt() throws Exception {
        IConfSession session = openMeeting();
        TeleConfManageDialogFragmentV4 list = openMemberList();
        View root = list.getView();
        RecyclerView rows = (RecyclerView) root.findViewById(R.id.conf_member_list);
        TeleConfMemberListAdapterV4 adapter = (TeleConfMemberListAdapterV4) rows.getAdapter();
        int members = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i) instanceof ConfMemberItem) {
                members++;
            }
        }
        // The host in the meeting and 7202 invited.
        assertEquals(2, members);
        assertEquals(View.VISIBLE, root.findViewById(R.id.conf_manage_mute_all).getVisibility());

        // Mute all, the members not let to unmute themselves.
        tap(root, R.id.conf_manage_mute_all);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        CheckBox allowUnmute = (CheckBox) confirm.findViewById(R.id.mute_all_checkbox);
        assertTrue(allowUnmute.isChecked());
        allowUnmute.setChecked(false);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, MoziConfServer.get().mediaStatus(session.getConfId()) & 1);
        assertTrue(MoziConfServer.get().isForceMuted(session.getConfId()));
        assertTrue(session.getConfInfo().isMicManaged());

        tap(root, R.id.conf_manage_unmute_all);
        assertEquals(0, MoziConfServer.get().mediaStatus(session.getConfId()) & 1);
        assertFalse(session.getConfInfo().isMicManaged());

        // Mute all with the check box left: members may unmute.
        tap(root, R.id.conf_manage_mute_all);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, MoziConfServer.get().mediaStatus(session.getConfId()) & 1);
        assertFalse(MoziConfServer.get().isForceMuted(session.getConfId()));
    }

    @Test
    public void inviteAsksHowToInvite() throws Exception {
        openMeeting();
        TeleConfManageDialogFragmentV4 list = openMemberList();
        tap(list.getView(), R.id.conf_manage_invite);
        meeting.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(find(meeting.getSupportFragmentManager(), DtBottomSheetDialogFragment.class));
    }

    @Test
    public void hostSharesTheMeetingFromTheList() throws Exception {
        openMeeting();
        tap(openMemberList().getView(), R.id.conf_manage_share);
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(share);
        assertTrue(share.isShowing());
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
        meeting = null;
        AuthService.getInstance().autoLogin(0L);
    }
}
