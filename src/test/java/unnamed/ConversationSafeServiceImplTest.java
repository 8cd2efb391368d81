package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.idl.im.models.FirstEnterConversationModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckReqModel;
import com.alibaba.wukong.idl.im.models.PreJoinGroupSafeCheckRespModel;
import com.alibaba.wukong.im.ConversationSafeService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConversationSafeServiceImplTest {
    private static final long OWNER = 7101L;
    private static final long ME = 7102L;

    /** What a callback was answered: the result, or the error's code. */
    private static final class Answer<T> implements Callback<T> {
        volatile boolean done;
        volatile T result;
        volatile String code;

        public void onSuccess(T t) { result = t; done = true; }
        public void onException(String c, String reason) { code = c + " " + reason; done = true; }
        public void onProgress(T t, int p) { }

        Answer<T> await() throws InterruptedException {
            for (int i = 0; i < 200 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    private ConversationSafeService service;
    private String cid;

    @Before
    public void setUp() throws Exception {
        cid = ImServer.get().createGroup(OWNER, "Reading group", null, 0, Arrays.asList(OWNER, ME), null).cid;
        AuthService.getInstance().autoLogin(ME);
        service = IMEngine.getIMService(ConversationSafeService.class);
        service.getSafeToken();
    }

    @Test
    public void joinCheckHandsOutItsTokenOnceAndRefusesAnUnknownGroup() throws Exception {
        PreJoinGroupSafeCheckReqModel req = new PreJoinGroupSafeCheckReqModel();
        req.cid = cid;
        req.inviter = OWNER;
        Answer<PreJoinGroupSafeCheckRespModel> answer = new Answer<>();
        service.preJoinGroupSafeCheck(req, answer);
        assertNull("refused", answer.await().code);
        String token = answer.result.token;
        assertNotNull(token);
        assertEquals(token, service.getSafeToken());
        assertNull(service.getSafeToken());

        req.cid = "no-such-group";
        Answer<PreJoinGroupSafeCheckRespModel> refused = new Answer<>();
        service.preJoinGroupSafeCheck(req, refused);
        assertTrue(refused.await().code.startsWith("404 "));
        assertNull(service.getSafeToken());
    }

    @Test
    public void firstEnterMessagesComeInTheirConversationAndAnEmptyCidIsRefused() throws Exception {
        ImServer.get().sendMessage(OWNER, cid, 1, "Welcome");
        FirstEnterConversationModel req = new FirstEnterConversationModel();
        req.cid = cid;
        Answer<List<Message>> answer = new Answer<>();
        service.getFirstEnterConversationMsgs(req, answer);
        assertNull("refused", answer.await().code);
        List<Message> messages = answer.result;
        assertEquals(1, messages.size());
        assertEquals("Welcome", ((MessageContent.TextContent) messages.get(0).messageContent()).text());
        assertEquals(cid, messages.get(0).conversation().conversationId());
        assertEquals(OWNER, messages.get(0).senderId());

        Answer<List<Message>> empty = new Answer<>();
        service.getFirstEnterConversationMsgs(new FirstEnterConversationModel(), empty);
        assertTrue(empty.await().code.startsWith("0 "));
    }
}
