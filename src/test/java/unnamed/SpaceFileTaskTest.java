package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.dingtalk.cspace.idl.model.CSpaceDentryModel;
import com.alibaba.dingtalk.cspace.server.SpaceServer;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A space file forwarded to a chat is downloaded and put into the chat's space, as a new message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class SpaceFileTaskTest {
    private static final long ME = 1001L;
    private String cid;
    private Message result;
    private String error;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        cid = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, 1002L),
                Collections.<String, String>emptyMap()).cid;
    }

    private void forward(SpaceDo file) {
        MessageBuilder builder = IMEngine.getIMService(MessageBuilder.class);
        MultiToTaskParams params = new MultiToTaskParams();
        params.message = builder.buildMessage(builder.buildCustomMessageContent(500, 500, "url", 0,
                MessageJsonUtils.toJson(file)));
        params.targetId = cid;
        params.callback = new Callback<Message>() {
            @Override
            public void onSuccess(Message message) {
                result = message;
            }

            @Override
            public void onException(String code, String reason) {
                error = code + " " + reason;
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        };
        new SpaceFileTask().execute(params);
    }

    private static SpaceDo file(String spaceId, String fileId, String name) {
        SpaceDo spaceDo = new SpaceDo();
        spaceDo.spaceId = spaceId;
        spaceDo.fileId = fileId;
        spaceDo.fileName = name;
        return spaceDo;
    }

    @Test
    public void theFileIsCopiedIntoTheChatSpaceAndTheMessageCarriesTheCopy() {
        String fileId = SpaceServer.get().upload("7101", "plan.txt", "the plan".getBytes(StandardCharsets.UTF_8));

        forward(file("7101", fileId, "plan.txt"));

        assertNull(error);
        assertEquals(500, result.messageContent().type());
        SpaceDo copy = MessageConverter.toSpaceDo(result);
        String chatSpace = SpaceServer.get().conversationSpace(ME, cid);
        assertEquals(chatSpace, copy.spaceId);
        assertNotEquals(fileId, copy.fileId);
        assertEquals(cid, copy.cid);
        List<CSpaceDentryModel> files = SpaceServer.get().list(chatSpace);
        assertEquals(1, files.size());
        assertEquals("plan.txt", files.get(0).name);
        assertEquals("the plan", new String(SpaceServer.get().content(chatSpace, copy.fileId), StandardCharsets.UTF_8));
    }
}
