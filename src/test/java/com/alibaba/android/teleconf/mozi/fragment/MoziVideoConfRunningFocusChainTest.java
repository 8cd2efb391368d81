package com.alibaba.android.teleconf.mozi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.alibaba.android.moziapp.extra.DisplayLayoutManager;
import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.SessionConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeLocalFocusManager;
import com.alibaba.android.teleconf.mozi.fragment.speaker.shared.SpeakerModeSharedData;
import com.alibaba.android.teleconf.mozi.fragment.speaker.vad.MoziVideoConfRunningSpeakerModeVadFragment;
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager;
import com.alibaba.android.teleconf.mozi.manager.MoziRunningLargeNodeManager;
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey;
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode;
import com.alibaba.android.teleconf.mozi.v3.conf.collaborative.TelCollaborativeFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.preview.fragment.TeleConfRunningFocusFragment;
import com.alibaba.android.teleconf.mozi.v3.conf.running.preview.fragment.TeleConfRunningLargeNodeContentFragment;
import com.alibaba.dingtalk.runtimebase.doc.WebViewFragmentContainerInterface;
import com.alibaba.dingtalk.runtimebase.web.WebViewWrapper;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.CollaborativeInfo;
import unnamed.CollaborativeModeManager;
import unnamed.ErrorInfo;
import unnamed.LayoutModeSetting;
import unnamed.MemberNode;
import unnamed.R;
import unnamed.SettingManager;

/**
 * The running screen's focus area (focus view or speaker view, and the shared document in it),
 * hosted as TeleVideoConfRunningV3Fragment hosts it: replaced into its content container. The
 * running screen's activity is not in the build yet, so a plain FragmentActivity holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MoziVideoConfRunningFocusChainTest {
    private IConfSession session;
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AuthService.getInstance().autoLogin(7001L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        final String[] failure = new String[1];
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "focus", Arrays.asList("7002", "7003")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        session = s;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                        failure[0] = ErrorInfo.describe(e);
                    }
                });
        for (int i = 0; i < 500 && session == null && failure[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(failure[0], session);
    }

    @After
    public void tearDown() {
        session.leave();
        ShadowLooper.idleMainLooper();
        AuthService.getInstance().autoLogin(0L);
    }

    private void host(Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
    }

    private static Fragment child(Fragment parent, String tag) {
        parent.getChildFragmentManager().executePendingTransactions();
        return parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    private CollaborativeInfo doc(String key) {
        CollaborativeInfo info = new CollaborativeInfo();
        info.type = "doc";
        info.setActionUrl("https://docs.example.com/doc?docKey=" + key);
        return info;
    }

    @Test
    public void speakerLayoutShowsTheSpeakerViewUntilSelfFocusesAMember() {
        session.getSessionConfig().setProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE, true);
        ((LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode)).save(LayoutMode.Speaker);
        MoziVideoConfRunningFocusFragment focus = new MoziVideoConfRunningFocusFragment();
        host(focus);
        assertTrue(child(focus, "fragment_mozi_running_focus_content") instanceof MoziVideoConfRunningSpeakerModeVadFragment);

        SpeakerModeLocalFocusManager.getInstance(session).setFocus(new MemberNode(session, session.getMember("7002"), false));
        ShadowLooper.idleMainLooper();
        Fragment focused = child(focus, "fragment_mozi_running_focus_content");
        assertTrue(focused instanceof TeleConfRunningFocusFragment);
        // The focused member's large node is shown by its TeleConfRunningLargeNodeContentFragment.
        Fragment content = child(focused, "content");
        assertTrue(content instanceof TeleConfRunningLargeNodeContentFragment);
        assertTrue(content.isVisible());
    }

    @Test
    public void galleryFollowsTheFoldWhileTheFocusViewStaysShown() {
        session.getLocalExtension().put("support_half_fold_android", true);
        session.getSessionConfig().setProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE, true);
        ((LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode)).save(LayoutMode.Speaker);
        SpeakerModeLocalFocusManager.getInstance(session).setFocus(new MemberNode(session, session.getMember("7002"), false));
        MoziVideoConfRunningFocusFragment focus = new MoziVideoConfRunningFocusFragment();
        host(focus);
        Fragment shown = child(focus, "fragment_mozi_running_focus_content");
        assertTrue(shown instanceof TeleConfRunningFocusFragment);
        assertFalse(SpeakerModeSharedData.getInstance(session).galleryVisible);

        // The device half-folds: the focus view stays, and the gallery shows beside it.
        FoldStatusManager.getInstance(session).setHalfFolding(true);
        FoldStatusManager.getInstance(session).notifyFoldStatusChanged(true);
        ShadowLooper.idleMainLooper();
        assertSame(shown, child(focus, "fragment_mozi_running_focus_content"));
        assertTrue(SpeakerModeSharedData.getInstance(session).galleryVisible);
    }

    @Test
    public void theLargeNodeLeavesTheLiveLayoutWhenItsPagePauses() {
        session.getSessionConfig().setProperty(SessionConfig.GrayKey.APPLAY_SPEAKER_ENABLE, true);
        ((LayoutModeSetting) SettingManager.getSetting(session, TeleSettingKey.PageLayoutMode)).save(LayoutMode.Speaker);
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        MoziVideoConfRunningFocusFragment focus = new MoziVideoConfRunningFocusFragment();
        page.get().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, focus).commitNow();
        ShadowLooper.idleMainLooper();
        SpeakerModeLocalFocusManager.getInstance(session).setFocus(new MemberNode(session, session.getMember("7002"), false));
        ShadowLooper.idleMainLooper();
        assertTrue(child(child(focus, "fragment_mozi_running_focus_content"), "content") instanceof TeleConfRunningLargeNodeContentFragment);
        assertFalse(DisplayLayoutManager.getInstance(session).buildLayout().items.isEmpty());

        page.pause();
        ShadowLooper.idleMainLooper();
        assertTrue(DisplayLayoutManager.getInstance(session).buildLayout().items.isEmpty());
        page.stop().destroy();
    }

    @Test
    public void speakerViewShowsTheSharedDocumentOnTheLargeNode() {
        CollaborativeModeManager manager = CollaborativeModeManager.getInstance(session);
        manager.share(doc("k1"));
        manager.enter(2);
        MoziVideoConfRunningSpeakerModeVadFragment vad = new MoziVideoConfRunningSpeakerModeVadFragment();
        host(vad);

        assertTrue(child(vad, "collaborative") instanceof TelCollaborativeFragment);
        assertSame(manager.getPresentingNode(), MoziRunningLargeNodeManager.getInstance(session).getLargeNode());
    }

    @Test
    public void documentPageLoadsTheSharedDocumentAndBackLeavesIt() {
        CollaborativeModeManager manager = CollaborativeModeManager.getInstance(session);
        manager.share(doc("k1"));
        manager.enter(2);
        TelCollaborativeFragment page = new TelCollaborativeFragment();
        host(page);

        page.getChildFragmentManager().executePendingTransactions();
        Fragment docPage = page.getChildFragmentManager().findFragmentById(R.id.collaborative_content_container);
        assertNotNull(docPage);
        assertEquals("https://docs.example.com/doc?docKey=k1&bizFrom=videoMeeting", docPage.getArguments().getString("url"));

        assertTrue(page.onBackPressed());
        assertTrue(!manager.isCollaborativeActive());
    }

    @Test
    public void documentPageLoadsAnotherDocumentOnlyWhenItsKeyChanges() {
        CollaborativeModeManager manager = CollaborativeModeManager.getInstance(session);
        manager.share(doc("k1"));
        manager.enter(2);
        host(new TelCollaborativeFragment());
        ShadowLooper.idleMainLooper();
        WebView web = (WebView) ((WebViewWrapper) WebViewFragmentContainerInterface.getInstance().getWebView()).getCoreView();
        assertEquals("https://docs.example.com/doc?docKey=k1&bizFrom=videoMeeting", Shadows.shadowOf(web).getLastLoadedUrl());

        // The same document key: the page stays as it is.
        CollaborativeInfo same = doc("k1");
        same.setActionUrl("https://docs.example.com/doc?docKey=k1&from=share");
        manager.share(same);
        assertEquals("https://docs.example.com/doc?docKey=k1&bizFrom=videoMeeting", Shadows.shadowOf(web).getLastLoadedUrl());

        manager.share(doc("k2"));
        assertEquals("https://docs.example.com/doc?docKey=k2&bizFrom=videoMeeting", Shadows.shadowOf(web).getLastLoadedUrl());
    }
}
