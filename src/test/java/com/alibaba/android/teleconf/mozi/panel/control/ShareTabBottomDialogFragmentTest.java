package com.alibaba.android.teleconf.mozi.panel.control;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.framework.extension.ValueExtension;
import com.alibaba.android.rimet.start.Toasts;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;

import unnamed.R;
import unnamed.WatermarkPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
@RunWith(RobolectricTestRunner.class)
public class ShareTabBottomDialogFragmentTest {

    /** A meeting where the host let only hosts share the screen, self in the given role. */
    private static IConfSession hostOnlyMeeting(int selfRole) {
        final ValueExtension remote = new ValueExtension();
        remote.putValue("screen_share_forbidden", "1");
        final ValueExtension local = new ValueExtension();
        final com.alibaba.android.mozisdk.SessionConfig config = new com.alibaba.android.mozisdk.SessionConfig();
        final ConfMember self = new ConfMember("1001");
        self.setRole(selfRole);
        return (IConfSession) Proxy.newProxyInstance(IConfSession.class.getClassLoader(),
                new Class<?>[]{IConfSession.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getRemoteExtension": return remote;
                        case "getLocalExtension": return local;
                        case "getSelf": return self;
                        case "getSessionConfig": return config;
                        case "equals": return proxy == args[0];
                        case "hashCode": return System.identityHashCode(proxy);
                        default: return null;
                    }
                });
    }

    /** Opens the panel by tapping the share tab of the meeting's bottom bar. */
    private static ShareTabBottomDialogFragment open(FragmentActivity activity, IConfSession session) {
        AbstractTeleConfView.InitContext initContext = new AbstractTeleConfView.InitContext(activity, null,
                new FrameLayout(activity), activity.getSupportFragmentManager(), session);
        unnamed.ShareScreenTabView tab = new unnamed.ShareScreenTabView();
        tab.init(initContext);
        tab.getRootView().performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(WatermarkPrefs.isShareDotDismissed());
        return (ShareTabBottomDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShareTabBottomDialogFragment");
    }

    @Test
    public void aParticipantOfAHostOnlyMeetingIsOfferedTheDocumentButNotTheScreen() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareTabBottomDialogFragment dialog = open(activity, hostOnlyMeeting(ConfMember.ROLE_NORMAL));
        View sheet = dialog.getDialog().findViewById(R.id.share_tab_bottom_sheet_share_screen).getRootView();
        assertEquals(View.GONE, sheet.findViewById(R.id.share_tab_bottom_sheet_share_screen).getVisibility());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.share_tab_bottom_sheet_share_doc_red_dot).getVisibility());

        // Choosing the document opens the picker, hides the dot for good and closes the panel.
        IConfSession session = dialog.initContext.confSession;
        sheet.findViewById(R.id.share_tab_bottom_sheet_share_doc).performClick();
        assertTrue(session.getLocalExtension().get(unnamed.CollaborativeModeManager.class.getName()) != null);
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(WatermarkPrefs.isShareDocRedDotDismissed());
        assertFalse(dialog.isAdded());

        ShareTabBottomDialogFragment again = open(activity, hostOnlyMeeting(ConfMember.ROLE_NORMAL));
        View next = again.getDialog().findViewById(R.id.share_tab_bottom_sheet_share_doc_red_dot);
        assertEquals(View.GONE, next.getVisibility());
    }

    @Test
    public void aCohostMayShareTheScreenAndCancelClosesThePanel() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareTabBottomDialogFragment dialog = open(activity, hostOnlyMeeting(ConfMember.ROLE_COHOST));
        View screen = dialog.getDialog().findViewById(R.id.share_tab_bottom_sheet_share_screen);
        assertEquals(View.VISIBLE, screen.getVisibility());
        dialog.getDialog().findViewById(R.id.share_tab_bottom_sheet_cancel).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertFalse(dialog.isAdded());
    }

    @Test
    public void aParticipantWhoStillTapsShareScreenIsToldOnlyTheHostMay() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShareTabBottomDialogFragment dialog = open(activity, hostOnlyMeeting(ConfMember.ROLE_NORMAL));
        dialog.getDialog().findViewById(R.id.share_tab_bottom_sheet_share_screen).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.dt_mozi_screen_share_forbidden_tips), Toasts.latest());
        assertFalse(dialog.isAdded());
    }

    /** With the full-height share sheet switched on, the share tab opens it with the share panel in it. */
    @Test
    public void theShareTabOpensTheFullHeightSheetWhenItsSwitchIsOn() {
        com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance()
                .updateModuleConfig("conf", "fix_share_dialog_not_fully_shown", "true");
        try {
            FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
            unnamed.ShareScreenTabView tab = new unnamed.ShareScreenTabView();
            tab.init(new AbstractTeleConfView.InitContext(activity, null, new FrameLayout(activity),
                    activity.getSupportFragmentManager(), hostOnlyMeeting(ConfMember.ROLE_COHOST)));
            tab.getRootView().performClick();
            activity.getSupportFragmentManager().executePendingTransactions();

            MoziVideoConfShareTabContainerFragment sheet = (MoziVideoConfShareTabContainerFragment)
                    activity.getSupportFragmentManager().findFragmentByTag("fragment_tag_share");
            sheet.getChildFragmentManager().executePendingTransactions();
            android.support.v4.app.Fragment panel = sheet.getChildFragmentManager().getFragments().get(0);
            assertTrue(panel instanceof MoziVideoConfShareTabFragment);
            assertEquals(View.VISIBLE, panel.getView().findViewById(R.id.share_tab_bottom_sheet_share_doc).getVisibility());

            panel.getView().findViewById(R.id.share_tab_bottom_sheet_cancel).performClick();
            activity.getSupportFragmentManager().executePendingTransactions();
            assertFalse(sheet.isAdded());
        } finally {
            com.alibaba.android.dingtalk.config.base.GaeaConfigInterface.getInstance()
                    .updateModuleConfig("conf", "fix_share_dialog_not_fully_shown", "false");
        }
    }
}
