package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.wukong.auth.AuthService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A meeting club conference is created after the call, through the club's web conference service, and its caller told. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class MeetClubNavigatorTest {
    private IConfSession session;
    private boolean done;

    @After
    public void tearDown() {
        AuthService.getInstance().autoLogin(0L);
    }

    @Test
    public void theClubConferenceIsCreatedAndItsCallerToldItsSession() throws Exception {
        ShadowLooper.idleMainLooper();
        AuthService.getInstance().autoLogin(7001L);
        CreateConfIntent intent = new CreateConfIntent();
        intent.confType = "VideoConf";
        intent.bizType = "video_conf";
        intent.confTitle = "club";
        intent.calleeList = Arrays.asList("7002");
        intent.extInfo = ExtInfoParser.toJson(Collections.singletonMap("ui_template", "meeting_club"));
        intent.createCallback = new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession s) {
                session = s;
                done = true;
            }

            @Override
            public void onFail(ErrorInfo e) {
                done = true;
            }
        };

        MeetClubNavigator.navToCreateConf(RuntimeEnvironment.getApplication(), intent);
        assertNull(session);
        for (int i = 0; i < 500 && !done; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertNotNull(session);
        assertEquals("club", session.getConfInfo().title);
        session.leave();
        ShadowLooper.idleMainLooper();
    }
}
