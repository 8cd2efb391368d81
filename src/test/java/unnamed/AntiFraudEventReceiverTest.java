package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.EngineConfig;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.wukong.auth.AuthService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class AntiFraudEventReceiverTest {
    private IConfSession session;

    @After
    public void tearDown() {
        if (session != null) {
            session.leave();
        }
        AuthService.getInstance().autoLogin(0L);
    }

    private static SystemMessage message(int type, String content) {
        SystemMessage message = new SystemMessage();
        message.type = type;
        message.content = content;
        return message;
    }

    @Test
    public void theMeetingKeepsTheLatestAntiFraudReminder() throws Exception {
        AuthService.getInstance().autoLogin(7301L);
        ConfEngine engine = ConfEngine.getInstance();
        engine.init(RuntimeEnvironment.application, new ConfEngine.IEngineConfigProvider() {
            @Override
            public EngineConfig createConfig() {
                return new EngineConfig();
            }
        });
        engine.createConf(new CreateConfRequest(ConfType.VideoConf, "video_conf", "weekly", Arrays.asList("7302")),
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

        AntiFraudEventReceiver receiver = new AntiFraudEventReceiver();
        receiver.attach(session);
        receiver.onSystemMessage(message(5, "{\"remindContent\":\"Never share a verification code\"}"));
        assertEquals("Never share a verification code", session.getLocalExtension().get("k_anti_fraud_msg"));

        receiver.onSystemMessage(message(4, "{\"remindContent\":\"other\"}"));
        receiver.onSystemMessage(message(5, "not json"));
        assertEquals("Never share a verification code", session.getLocalExtension().get("k_anti_fraud_msg"));

        receiver.onSystemMessage(message(5, "{}"));
        assertEquals("", session.getLocalExtension().get("k_anti_fraud_msg"));
        receiver.detach();
    }
}
