package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalk.userbase.model.UpstreamTokenObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The login API's own checks: a token for an incomplete number is refused before any request. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class LoginApiImplTest {

    @Test
    public void anIncompleteNumberGetsNoUpstreamToken() {
        final String[] outcome = new String[2];
        ApiEventListener<UpstreamTokenObject> listener = new ApiEventListener<UpstreamTokenObject>() {
            @Override
            public void onDataReceived(UpstreamTokenObject data) {
                outcome[0] = data.code;
            }

            @Override
            public void onException(String code, String reason) {
                outcome[1] = code;
            }

            @Override
            public void onProgress(UpstreamTokenObject data, int progress) {
            }
        };
        LoginApiImpl.getInstance().getSmsUpToken("+86", "", "1", listener);
        ShadowLooper.idleMainLooper();
        assertNull(outcome[0]);
        assertEquals("err_parameter", outcome[1]);

        outcome[1] = null;
        LoginApiImpl.getInstance().getUpstreamToken("", "13800138000", listener);
        ShadowLooper.idleMainLooper();
        assertEquals("err_parameter", outcome[1]);
    }
}
