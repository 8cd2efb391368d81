package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.v3.conf.running.TeleConfRunningContractV3;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The running conference's presenter tells self when their conference pauses and recovers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleConfRunningPresenterTest {
    private IConfSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.leave();
        }
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void pausedThenRecoveredUpdatesOneNotice() throws Exception {
        AuthService.getInstance().autoLogin(7201L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "weekly", Arrays.asList("7202")),
                new DDCallback<IConfSession>() {
                    @Override
                    public void onSuccess(IConfSession s) {
                        session = s;
                    }

                    @Override
                    public void onFail(ErrorInfo e) {
                    }
                });
        for (int i = 0; i < 500 && session == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(session);

        final FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        final View root = new View(activity);
        TeleConfRunningPresenter presenter = new TeleConfRunningPresenter();
        presenter.attachView(new TeleConfRunningContractV3.View() {
            @Override public View getFragmentView() { return root; }
            @Override public Activity getActivity() { return activity; }
            @Override public boolean isActive() { return true; }
            @Override public void updateConfExtension(IConfSession confSession) { }
            @Override public void refreshSelfJoinedState(boolean selfJoined) { }
            @Override public void refreshScreenShareFocus() { }
            @Override public void showEndPage() { }
            @Override public void toggleSubtitle(boolean isShow) { }
            @Override public void toggleFullScreen() { }
        });
        presenter.init(session, false);

        ConfMember self = session.getSelf();
        self.setAttendState(self.getAttendState(), 22, ConfMember.StateCause.Other);
        ShadowLooper.idleMainLooper();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dt_mozi_your_conf_paused),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());

        // Back from sub status 22: the open notice tells the recovery in place.
        self.setAttendState(self.getAttendState(), 0, ConfMember.StateCause.Other);
        ShadowLooper.idleMainLooper();
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertEquals(activity.getString(R.string.dt_mozi_your_conf_recovered),
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        presenter.destroy();
    }
}
