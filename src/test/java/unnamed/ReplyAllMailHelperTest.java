package unnamed;

import static org.junit.Assert.assertEquals;

import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.alimei.sdk.model.ReplyMailModel;
import com.alibaba.alimei.server.MailServer;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Reply to all of a mail: to the sender and the other recipients; a blank mail id is refused with code "4". */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ReplyAllMailHelperTest {

    private static List<Object> replyToAll(String account, String serverId) {
        final List<Object> results = new ArrayList<>();
        ReplyAllMailHelper.replyToAll(account, serverId, new ApiEventListener<ReplyMailModel>() {
            @Override
            public void onDataReceived(ReplyMailModel data) {
                results.add(data);
            }

            @Override
            public void onException(String code, String reason) {
                results.add(code);
            }

            @Override
            public void onProgress(ReplyMailModel data, int progress) {
            }
        });
        return results;
    }

    @Test
    public void repliesToTheSenderAndTheOtherRecipients() {
        MailServer.getInstance().deliver("anna@example.com", "r1", "Plan", new AddressModel("bob@example.com"),
                Arrays.asList(new AddressModel("anna@example.com"), new AddressModel("carl@example.com")),
                Collections.singletonList(new AddressModel("dora@example.com")));
        ReplyMailModel reply = (ReplyMailModel) replyToAll("anna@example.com", "r1").get(0);
        assertEquals("Re: Plan", reply.getSubject());
        assertEquals(2, reply.getTo().size());
        assertEquals("bob@example.com", reply.getTo().get(0).address);
        assertEquals("carl@example.com", reply.getTo().get(1).address);
        assertEquals("dora@example.com", reply.getCc().get(0).address);
    }

    @Test
    public void refusesABlankMailAndReportsAnUnknownOne() {
        assertEquals(Collections.<Object>singletonList("4"), replyToAll("anna@example.com", ""));
        assertEquals(Collections.<Object>singletonList("404"), replyToAll("anna@example.com", "no-such-mail"));
    }
}
