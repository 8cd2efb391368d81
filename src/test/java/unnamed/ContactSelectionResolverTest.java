package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.alimei.cmail.model.H5PickContactsResult;
import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.restfulapi.support.GsonTools;
import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The mail contact picker's choice (as its page submits it) becomes mail receivers: e-mails as
 * they are, people and chat members through the mail server's lookup.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ContactSelectionResolverTest {
    private static final long ME = 4001L;

    private static final class Received implements ApiEventListener<List<ReceiverModel>> {
        final List<String> emails = new ArrayList<>();
        String code;

        @Override
        public void onDataReceived(List<ReceiverModel> data) {
            for (ReceiverModel receiver : data) {
                emails.add(receiver.email + "/" + receiver.nick);
            }
        }

        @Override
        public void onException(String code, String reason) {
            this.code = code;
        }

        @Override
        public void onProgress(List<ReceiverModel> data, int progress) {
        }
    }

    private static void person(long uid, String nick, String email) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        model.email = email;
        UserServer.get().save(model);
    }

    private static H5PickContactsResult submitted(String... items) {
        return GsonTools.getGsonInstance().fromJson("{\"selectedItem\":[" + String.join(",", items) + "]}",
                H5PickContactsResult.class);
    }

    private static String email(String email, String name) {
        return "{\"data\":{\"type\":\"EMAIL\",\"id\":\"e\",\"bizModel\":{\"email\":\"" + email + "\",\"displayName\":\"" + name + "\"}}}";
    }

    private static String chat(String cid) {
        return "{\"data\":{\"type\":\"CONVERSATION\",\"id\":\"c\",\"bizModel\":{\"title\":\"t\",\"cid\":\"" + cid + "\",\"icon\":\"\"}}}";
    }

    private static String user(long uid) {
        return "{\"data\":{\"type\":\"USER\",\"id\":\"u\",\"bizModel\":{\"uid\":\"" + uid + "\",\"nick\":\"n\"}}}";
    }

    @Test
    public void chosenAddressesComeFirstThenTheLookedUpOnes() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        person(4002L, "Eve", "eve@example.com");
        person(4003L, "Fay", "fay@example.com");
        String cid = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, 4002L), null).cid;

        Received received = new Received();
        ContactSelectionResolver.resolveSelection(submitted(email("gus@example.com", ""), chat(cid), user(4003L)), received);

        assertEquals(Arrays.asList("gus@example.com/gus", "eve@example.com/Eve", "fay@example.com/Fay"), received.emails);
    }

    /** A lookup the server refuses still gives the chosen addresses; with none, the failure is told. */
    @Test
    public void aFailedLookupKeepsTheChosenAddresses() {
        AuthService.getInstance().autoLogin(ME);

        Received partial = new Received();
        ContactSelectionResolver.resolveSelection(submitted(email("hal@example.com", "Hal"), chat("no-such-chat")), partial);
        assertEquals(Arrays.asList("hal@example.com/Hal"), partial.emails);

        Received failed = new Received();
        ContactSelectionResolver.resolveSelection(submitted(chat("no-such-chat")), failed);
        assertEquals("404", failed.code);

        Received empty = new Received();
        ContactSelectionResolver.resolveSelection(submitted(), empty);
        assertEquals("4", empty.code);
    }
}
