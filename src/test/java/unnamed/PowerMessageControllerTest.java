package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.avbase.idl.model.InteractionTopicPushModel;
import com.alibaba.android.avbase.idl.model.LivePushMessageModel;
import com.alibaba.android.avbase.powermsg.common.JoinPowerMessage;
import com.alibaba.android.avbase.powermsg.core.model.BaseMessage;
import com.alibaba.android.avbase.powermsg.msg.PowerMessage;
import com.alibaba.android.avbase.powermsg.nano.SysBizV1;
import com.alibaba.android.avbase.powermsg.power.Message;
import com.alibaba.android.dingtalk.live.im.idl.MessageWrapperModel;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.SyncServer;
import com.alibaba.wukong.sync.SyncConstants;
import com.google.protobuf.nano.MessageNano;
import com.selrovel.protocol.core.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A live's power messages reach the live room's bus (`DataChangeBus`) through the power message
 * controller: the interaction topics of the para sync, which the IM launch registers, and the
 * frames of the power message channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PowerMessageControllerTest {
    private final List<PowerMessage> posted = Collections.synchronizedList(new ArrayList<PowerMessage>());
    private final IDataChangedListener<PowerMessage> listener = new IDataChangedListener<PowerMessage>() {
        @Override
        public void onDataChanged(PowerMessage data) {
            posted.add(data);
        }
    };

    @Before
    public void setUp() {
        DataChangeBus.INSTANCE.register(listener);
    }

    @After
    public void tearDown() {
        DataChangeBus.INSTANCE.unregister(listener);
        AuthService.getInstance().autoLogin(0L);
    }

    private static LivePushMessageModel pushed(String id, long sendTime, String body) {
        LivePushMessageModel model = new LivePushMessageModel();
        model.messageId = id;
        model.topic = "live-uuid-1";
        model.userId = "4201";
        model.subtype = 20021;
        model.domain = "live";
        model.sendTime = sendTime;
        model.dataBytes = body.getBytes();
        return model;
    }

    @Test
    public void anInteractionTopicPushReachesTheLiveRoomOnceForEachMessageInTheOrderSent() throws Exception {
        AuthService.getInstance().autoLogin(4201L);
        long now = System.currentTimeMillis();
        InteractionTopicPushModel push = new InteractionTopicPushModel();
        push.data = new ArrayList<>();
        push.data.add(pushed("pm-2", now, "{\"disableComment\":true}"));
        push.data.add(pushed("pm-1", now - 1000L, "{\"disableComment\":false}"));
        push.data.add(pushed("pm-2", now, "{\"disableComment\":true}"));

        String mid = SyncServer.get().push(SyncConstants.SYNC_PARA, "live.interact", 85000, push);
        for (int i = 0; i < 300 && (SyncServer.get().ackOf(mid) == null || posted.size() < 2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }

        Response ack = SyncServer.get().ackOf(mid);
        assertNotNull(ack);
        assertEquals(200, (int) ack.startLine());
        assertEquals(2, posted.size());
        assertEquals("pm-1", posted.get(0).messageId);
        assertEquals("pm-2", posted.get(1).messageId);
        PowerMessage message = posted.get(1);
        assertEquals("live-uuid-1", message.topic);
        assertEquals(20021, message.type);
        assertEquals("live", message.from);
        assertEquals("4201", message.userId);
        assertEquals("{\"disableComment\":true}", new String(message.data));
    }

    @Test
    public void aRepeatIsDroppedForThirtySecondsAfterTheFirstCopyArrived() {
        PowerMessageController controller = new PowerMessageController();
        long now = System.currentTimeMillis();
        PowerMessage fresh = pushed("fresh", now);
        PowerMessage old = pushed("old", now - 40000L);

        controller.processMessages(new ArrayList<>(java.util.Arrays.asList(fresh, old)));
        controller.processMessages(new ArrayList<>(java.util.Arrays.asList(pushed("fresh", now), pushed("old", now - 40000L))));

        List<String> ids = new ArrayList<>();
        for (PowerMessage message : posted) {
            ids.add(message.messageId);
        }
        assertEquals(java.util.Arrays.asList("old", "fresh"), ids);
    }

    private static PowerMessage pushed(String id, long timestamp) {
        PowerMessage message = new PowerMessage();
        message.messageId = id;
        message.timestamp = timestamp;
        return message;
    }

    /** One frame of the channel: the fixed header, the extension (the protocol version), the header and the body. */
    private static byte[] frame(int category, int kind, int version, BaseMessage.Header header, MessageNano body) {
        byte[] head = MessageNano.toByteArray(header);
        byte[] rest = body == null ? new byte[0] : MessageNano.toByteArray(body);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(category << 4);
        out.write(1);                   // serialize type 1
        out.write(kind | 1 << 5);       // type version 1
        out.write(0);
        out.write(7);                   // sequence 7
        out.write(1);
        out.write(0);                   // extension of one byte
        out.write(version);
        out.write(head.length & 0xff);
        out.write(head.length >> 8);
        out.write(head, 0, head.length);
        out.write(rest.length & 0xff);
        out.write(rest.length >> 8);
        out.write(rest, 0, rest.length);
        return out.toByteArray();
    }

    private static BaseMessage.Header header(String id, int type) {
        BaseMessage.Header header = new BaseMessage.Header();
        header.a = "live-uuid-2";
        header.d = "0.2.1";
        header.f = id;
        header.g = type;
        header.h = "4202";
        return header;
    }

    @Test
    public void theChannelsFramesBecomePowerMessagesAndAJoinMessageReadsItsCounts() throws Exception {
        SysBizV1.JoinInfo join = new SysBizV1.JoinInfo();
        join.totalCount = 12;
        join.onlineCount = 5;
        join.addUsers = new HashMap<>();
        join.addUsers.put("4203", "Li Lei");
        join.pageViewCount = 30L;
        Message.Body body = new Message.Body();
        body.a = "live";
        body.c = System.currentTimeMillis();
        body.f = MessageNano.toByteArray(join);

        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        frames.write(frame(1, 1, 1, header("join-1", 103), body));
        frames.write(frame(1, 1, 2, header("newer-protocol", 103), body));   // another version: dropped
        frames.write(frame(1, 1, 1, header("", 103), body));                 // no id: dropped
        frames.write(frame(4, 0, 1, header("ack-1", 0), null));              // an ack: its header alone
        MessageWrapperModel wrapper = new MessageWrapperModel();
        wrapper.data = frames.toByteArray();

        new PowerMessageController().onSyncMessages(Collections.singletonList(wrapper));

        assertEquals(2, posted.size());
        PowerMessage ack = posted.get(0);
        assertEquals("ack-1", ack.messageId);
        assertEquals(null, ack.data);
        assertTrue(posted.get(1) instanceof JoinPowerMessage);
        JoinPowerMessage joined = (JoinPowerMessage) posted.get(1);
        assertEquals("live-uuid-2", joined.topic);
        assertEquals("live", joined.from);
        assertEquals(103, ((PowerMessage) joined).type);
        assertEquals(12, joined.totalCount);
        assertEquals(5, joined.onlineCount);
        assertEquals("Li Lei", joined.addUsers.get("4203"));
        assertEquals(30L, joined.pageViewCount);
    }
}
