package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.server.UserServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Profiles asked for through the user module's RPC facade, answered by the user service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class UserProfileRpcTest {

    static final class Result<T> implements ApiEventListener<T> {
        T data;
        String code;
        boolean done;

        @Override
        public void onDataReceived(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
            done = true;
        }

        @Override
        public void onProgress(T data, int progress) {
        }

        Result<T> await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private static void saveProfile(long uid, String nick, String mobile) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        model.mobile = mobile;
        model.stateCode = "+86";
        UserServer.get().save(model);
    }

    @Test
    public void getsAProfileTheServerKeeps() throws Exception {
        saveProfile(1001L, "Ann", "13800000001");

        Result<UserProfileObject> result = new Result<UserProfileObject>();
        UserProfileRpc.getInstance().getUserProfile(1001L, result);

        UserProfileObject profile = result.await().data;
        assertEquals(1001L, profile.uid);
        assertEquals("Ann", profile.nick);
        assertEquals("13800000001", profile.mobile);
    }

    @Test
    public void anUnknownUserIsReportedAsAnError() throws Exception {
        Result<UserProfileObject> result = new Result<UserProfileObject>();
        UserProfileRpc.getInstance().getUserProfile(99999L, result);

        result.await();
        assertNull(result.data);
        assertEquals("404", result.code);
    }

    @Test
    public void getsSeveralProfilesLeavingOutUnknownOnes() throws Exception {
        saveProfile(1002L, "Bob", "13800000002");
        saveProfile(1003L, "Cid", "13800000003");

        Result<List<UserProfileObject>> result = new Result<List<UserProfileObject>>();
        UserProfileRpc.getInstance().getUserProfiles(new ArrayList<Long>(Arrays.asList(1002L, 1003L, 88888L)), result);

        List<UserProfileObject> profiles = result.await().data;
        assertEquals(2, profiles.size());
        assertEquals("Bob", profiles.get(0).nick);
        assertEquals("Cid", profiles.get(1).nick);
    }

    @Test
    public void findsAUserByMobileAndRefusesAnUnknownNumber() throws Exception {
        saveProfile(1004L, "Dee", "13800000004");

        Result<UserProfileObject> found = new Result<UserProfileObject>();
        UserProfileRpc.getInstance().searchByMobile("+86", "13800000004", 0, found);
        assertEquals(1004L, found.await().data.uid);

        Result<UserProfileObject> missing = new Result<UserProfileObject>();
        UserProfileRpc.getInstance().searchByMobile("+86", "13899999999", 0, missing);
        assertEquals("404", missing.await().code);
    }

    @Test
    public void mobilesOfAnEmptyListAreRefusedAtOnce() throws Exception {
        Result<java.util.Map<Long, String>> result = new Result<java.util.Map<Long, String>>();
        UserProfileRpc.getInstance().getUserMobiles(new ArrayList<Long>(), result);
        assertEquals("CODE001", result.await().code);
    }
}
