package com.alibaba.android.teleconf.mozi.panel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.teleconf.mozi.fragment.TeleConfMemberMuteContainerFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleConfWatermarkDialogFragment;
import com.alibaba.android.teleconf.mozi.panel.control.IMoziControlFragmentClick;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ErrorInfo;
import unnamed.MoreClickHandler;
import unnamed.NotJoinedMemberSetting;
import unnamed.WatermarkPrefs;
import unnamed.R;
import unnamed.ScreenShareUtils;
import unnamed.SettingManager;
import unnamed.SpeakerVadSetting;

/**
 * The "more" tab of the running meeting opens its settings sheet; the voice encouragement row's
 * switch turns the meeting's speaker detection on; the host's more row opens the more settings,
 * whose rows open the watermark dialog, hide the members not joined and mute everyone who joins
 * (where the meeting has auto-mute); the host's participant
 * sharing row keeps screen sharing to hosts through the conference server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziVideoConfRunningSettingFragmentTest {
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    /** A video meeting of 7201 with 7202 on the topic, and its settings sheet opened from the "more" tab. */
    private static Fragment openSettings(String topic) throws Exception {
        AuthService.getInstance().autoLogin(7201L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final IConfSession[] created = new IConfSession[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", topic, Arrays.asList("7202")),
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
        TeleVideoConfActivity meeting = Robolectric.buildActivity(TeleVideoConfActivity.class, new Intent()).setup().get();
        idle();
        FragmentManager fm = meeting.getSupportFragmentManager();
        IMoziControlFragmentClick.ClickParams params = new IMoziControlFragmentClick.ClickParams();
        params.setContext(meeting);
        params.setFragmentManager(fm);
        params.setConfSession(created[0]);
        new MoreClickHandler().onClickMore(params);
        idle();
        return fm.findFragmentByTag("fragment_tag_settings");
    }

    @Test
    public void moreTabOpensTheSettingsAndVoiceEncouragementTurnsOn() throws Exception {
        Fragment sheet = openSettings("settings");
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertTrue(sheet instanceof MoziVideoConfRunningSettingContainerFragment);
        sheet.getChildFragmentManager().executePendingTransactions();
        MoziVideoConfRunningSettingFragment settings = null;
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (f instanceof MoziVideoConfRunningSettingFragment) {
                settings = (MoziVideoConfRunningSettingFragment) f;
            }
        }
        assertNotNull(settings);
        LinearLayout rows = (LinearLayout) settings.getView().findViewById(R.id.conf_settings_container);
        // Invitation lock, voice encouragement, live, share report, participant sharing, more settings.
        assertEquals(6, rows.getChildCount());
        View vad = rows.getChildAt(1);
        assertEquals("Voice encouragement", ((TextView) vad.findViewById(R.id.setting_item_title)).getText().toString());

        SpeakerVadSetting setting = (SpeakerVadSetting) SettingManager.getSetting(session, TeleSettingKey.SpeakerModeVad);
        assertFalse(setting.getValue());
        com.alibaba.android.dingtalkui.widget.DtSwitchView toggle = (com.alibaba.android.dingtalkui.widget.DtSwitchView) vad.findViewById(R.id.setting_item_switch);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        idle();
        assertTrue(setting.getValue());
        assertTrue(toggle.isChecked());
    }

    @Test
    public void hostOpensMoreSettingsAndHidesMembersNotJoined() throws Exception {
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "hide_not_joined_member_android", "true");
        Fragment sheet = openSettings("more");
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        assertTrue(session.getSelf().isHost(true));
        sheet.getChildFragmentManager().executePendingTransactions();
        Fragment settings = sheet.getChildFragmentManager().getFragments().get(0);
        LinearLayout rows = (LinearLayout) settings.getView().findViewById(R.id.conf_settings_container);
        View more = rows.getChildAt(5);
        // The host of a video meeting sees the more row; it opens the more-settings sheet.
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("More settings", ((TextView) more.findViewById(R.id.setting_item_title)).getText().toString());
        more.performClick();
        idle();
        FragmentManager rowFm = settings.getChildFragmentManager();
        Fragment moreSheet = rowFm.findFragmentByTag("MoziVideoConfRunningMoreSettingContainerFragment");
        assertTrue(moreSheet instanceof MoziVideoConfRunningMoreSettingContainerFragment);
        moreSheet.getChildFragmentManager().executePendingTransactions();
        Fragment page = moreSheet.getChildFragmentManager().getFragments().get(0);
        assertTrue(page instanceof MoziVideoConfRunningMoreSettingFragment);
        LinearLayout moreRows = (LinearLayout) page.getView().findViewById(R.id.conf_settings_container);
        assertEquals(2, moreRows.getChildCount());

        // The watermark row: not enabled; its tap opens the watermark dialog and its red dot goes for good.
        View watermark = moreRows.getChildAt(0);
        assertEquals(View.VISIBLE, watermark.getVisibility());
        assertEquals("Not enabled", ((TextView) watermark.findViewById(R.id.fl_watermark_status_tv)).getText().toString());
        assertEquals(View.VISIBLE, watermark.findViewById(R.id.fl_watermark_red_dot).getVisibility());
        watermark.performClick();
        idle();
        assertTrue(page.getChildFragmentManager().findFragmentByTag("TeleConfWatermarkDialogFragment")
                instanceof TeleConfWatermarkDialogFragment);
        assertEquals(View.GONE, watermark.findViewById(R.id.fl_watermark_red_dot).getVisibility());
        assertTrue(WatermarkPrefs.hasShownRedDotTips());

        View row = moreRows.getChildAt(1);
        assertEquals("Hide members not joined", ((TextView) row.findViewById(R.id.setting_item_title)).getText().toString());

        // Its switch hides the members not joined: the meeting's setting is saved on.
        NotJoinedMemberSetting setting = (NotJoinedMemberSetting) SettingManager.getSetting(session, TeleSettingKey.HideNotJoinedMember);
        assertFalse(setting.load(false));
        com.alibaba.android.dingtalkui.widget.DtSwitchView toggle = (com.alibaba.android.dingtalkui.widget.DtSwitchView) row.findViewById(R.id.setting_item_switch);
        toggle.performClick();
        idle();
        assertTrue(setting.load(false));
        assertTrue(toggle.isChecked());
    }

    @Test
    public void hostKeepsScreenSharingToHostsAndLetsItAgain() throws Exception {
        Fragment sheet = openSettings("share");
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        sheet.getChildFragmentManager().executePendingTransactions();
        Fragment settings = sheet.getChildFragmentManager().getFragments().get(0);
        LinearLayout rows = (LinearLayout) settings.getView().findViewById(R.id.conf_settings_container);
        View share = rows.getChildAt(4);
        assertEquals(View.VISIBLE, share.getVisibility());
        assertEquals("Allow participants to share screen", ((TextView) share.findViewById(R.id.setting_item_title)).getText().toString());
        com.alibaba.android.dingtalkui.widget.DtSwitchView toggle = (com.alibaba.android.dingtalkui.widget.DtSwitchView) share.findViewById(R.id.setting_item_switch);
        assertTrue(toggle.isChecked());

        // Off: the server keeps sharing to hosts, the meeting shares the value and participants may not share.
        toggle.performClick();
        idle();
        assertEquals("1", session.getRemoteExtension().getValue(ScreenShareUtils.KEY_SCREEN_SHARE_FORBIDDEN));
        assertTrue(ScreenShareUtils.isHostOnlyScreenShare(session));
        assertFalse(toggle.isChecked());

        // On again: anyone may share.
        toggle.performClick();
        idle();
        assertEquals("0", session.getRemoteExtension().getValue(ScreenShareUtils.KEY_SCREEN_SHARE_FORBIDDEN));
        assertFalse(ScreenShareUtils.isHostOnlyScreenShare(session));
        assertTrue(toggle.isChecked());
    }

    @Test
    public void hostMutesEveryoneWhoJoinsFromMoreSettings() throws Exception {
        Fragment sheet = openSettings("mute on join");
        IConfSession session = ConfEngine.getInstance().getCurrentSession();
        session.getSessionConfig().setProperty(SessionConfig.GrayKey.ENABLE_CONF_AUTO_MUTE, true);
        sheet.getChildFragmentManager().executePendingTransactions();
        Fragment settings = sheet.getChildFragmentManager().getFragments().get(0);
        LinearLayout rows = (LinearLayout) settings.getView().findViewById(R.id.conf_settings_container);
        rows.getChildAt(5).performClick();
        idle();
        Fragment moreSheet = settings.getChildFragmentManager().findFragmentByTag("MoziVideoConfRunningMoreSettingContainerFragment");
        moreSheet.getChildFragmentManager().executePendingTransactions();
        Fragment page = moreSheet.getChildFragmentManager().getFragments().get(0);
        LinearLayout moreRows = (LinearLayout) page.getView().findViewById(R.id.conf_settings_container);
        // The auto-mute row comes first; the meeting has no value yet: not enabled.
        View mute = moreRows.getChildAt(0);
        TextView status = (TextView) mute.findViewById(R.id.fl_watermark_status_tv);
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals("Not enabled", status.getText().toString());

        mute.performClick();
        idle();
        Fragment panel = page.getChildFragmentManager().findFragmentByTag("TeleConfMemberMuteContainerFragment");
        assertTrue(panel instanceof TeleConfMemberMuteContainerFragment);
        // Everyone who joins muted: the server keeps the meeting's value, and the row follows it.
        panel.getView().findViewById(R.id.conf_member_mute_on_join).performClick();
        idle();
        assertEquals("-1", session.getRemoteExtension().getValue("mute_on_join"));
        assertNotEquals("Not enabled", status.getText().toString());

        panel.getView().findViewById(R.id.conf_member_mute_off).performClick();
        idle();
        assertEquals("0", session.getRemoteExtension().getValue("mute_on_join"));
        assertEquals("Not enabled", status.getText().toString());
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
        GaeaConfigInterface.getInstance().updateModuleConfig("conf", "hide_not_joined_member_android", "false");
    }
}
