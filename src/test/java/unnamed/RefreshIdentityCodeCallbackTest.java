package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alibaba.android.dingtalk.wallet.paycode.object.CodeCategoryEnum;
import com.alibaba.android.dingtalk.wallet.paycode.object.CommonCodeObject;
import com.alibaba.wukong.Callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The identity codes' refresh, run once the pay code has initialized: no codes, or a person the payment
 * app has not authorized (it links no account here), ends in an error, and no refresh is left running.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class RefreshIdentityCodeCallbackTest {

    /** The outcome of a callback: "ok" or "error code/reason". */
    static final class Outcome implements Callback<Object> {
        volatile String result;

        @Override
        public void onSuccess(Object data) {
            result = "ok";
        }

        @Override
        public void onException(String code, String reason) {
            result = "error " + code + "/" + reason;
        }

        @Override
        public void onProgress(Object data, int progress) {
        }

        String await() throws InterruptedException {
            for (int i = 0; i < 500 && result == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            return result;
        }
    }

    @Test
    public void noCodesOrNoAuthorizedAccountEndsInAnErrorAndLeavesNoRefreshRunning() throws Exception {
        InsideController controller = PayCodeManager.getInstance().getCodeStore(false);

        Outcome empty = new Outcome();
        PayCodeManager.getInstance().ensureInitialized(
                new RefreshIdentityCodeCallback(controller, new ArrayList<CommonCodeObject>(), empty));
        assertEquals("error /codes is empty", empty.await());

        CommonCodeObject code = new CommonCodeObject();
        code.id = "badge-1";
        code.category = CodeCategoryEnum.BADGE_CODE;
        Outcome unauthorized = new Outcome();
        PayCodeManager.getInstance().ensureInitialized(
                new RefreshIdentityCodeCallback(controller, Collections.singletonList(code), unauthorized));
        assertEquals("error /init failed", unauthorized.await());
        assertFalse(controller.identityRefreshing);
    }
}
