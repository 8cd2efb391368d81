package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.android.dingtalk.userbase.model.UserProfilePageResponseObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile card cache: a card saved by staff id and org id is read back under the same key,
 * and not once the server's answer is in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UserProfileCardCacheTest {

    @Test
    public void savedCardIsReadBackUntilRpcReady() {
        UserProfileState saved = new UserProfileState();
        saved.orgId = 5L;
        saved.staffId = "a";
        saved.profilePageResponse = new UserProfilePageResponseObject();
        new UserProfileCardCache$1(saved).run();

        final List<UserProfilePageResponseObject> received = new ArrayList<>();
        ApiEventListener<UserProfilePageResponseObject> listener = new ApiEventListener<UserProfilePageResponseObject>() {
            public void onDataReceived(UserProfilePageResponseObject data) {
                received.add(data);
            }

            public void onException(String code, String reason) {
            }

            public void onProgress(UserProfilePageResponseObject data, int progress) {
            }
        };
        UserProfileState loaded = new UserProfileState();
        loaded.orgId = 5L;
        loaded.staffId = "a";
        loaded.isRpcReady = true;
        new UserProfileCardCache$2(loaded, listener).run();
        assertEquals(0, received.size());

        loaded.isRpcReady = false;
        new UserProfileCardCache$2(loaded, listener).run();
        assertEquals(1, received.size());
        assertNotNull(loaded.profilePageResponse);
    }
}
