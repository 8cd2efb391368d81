package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.idl.PromotionModel;
import com.alibaba.android.dingtalk.userbase.idl.RedDotModel;
import com.alibaba.android.dingtalk.userbase.model.PromotionObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeListModel;
import com.alibaba.android.dingtalkbase.models.dos.idl.NoticeModel;
import com.alibaba.android.user.idl.models.TaskPushModel;
import com.selrovel.idl.client.push.ReceiverMessageHandler;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.server.LwpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PushHandlersTest {

    private final List<EventCenterAPI.Event> events = new CopyOnWriteArrayList<EventCenterAPI.Event>();
    private final EventCenterAPI.EventListener listener = new EventCenterAPI.EventListener() {
        @Override
        public void onEvent(EventCenterAPI.Event event) {
            events.add(event);
        }
    };

    @Before
    public void setUp() {
        LWP.bootstrap(RuntimeEnvironment.application);
        EventListeners.getInstance().eventCenter.registerListener(listener);
    }

    @After
    public void tearDown() {
        EventListeners.getInstance().eventCenter.unregisterListener(listener);
        LWP.release();
    }

    private static byte[] pack(Object model) {
        return PackCodec.of("p").cast(model, false);
    }

    private static NoticeModel notice(int type, Object content) {
        NoticeModel notice = new NoticeModel();
        notice.type = type;
        notice.content = pack(content);
        return notice;
    }

    private static NoticeListModel notices(NoticeModel... models) {
        NoticeListModel list = new NoticeListModel();
        list.noticeModels = new ArrayList<NoticeModel>(Arrays.asList(models));
        list.pushType = 1;
        return list;
    }

    /** Pushes a model on a topic from the server and waits for the program's answer. */
    private static Response push(String topic, Object model) throws InterruptedException {
        Request push = Request.request(Request.newRequest(topic));
        push.set("dt", "p");
        push.payload(pack(model));
        LwpServer.get().push(push);
        String mid = push.header("mid");
        for (int i = 0; i < 300; i++) {
            Response ack = LwpServer.get().ackOf(mid);
            if (ack != null) {
                shadowOf(Looper.getMainLooper()).idle();
                return ack;
            }
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        throw new AssertionError("no answer to " + topic);
    }

    @Test
    public void aPushedRedDotIsKeptAsThePersonsRecommendation() throws Exception {
        RedDotModel dot = new RedDotModel();
        dot.type = 3;
        dot.message = "try the new calendar";
        dot.version = 12L;

        Response ack = push("/biz/reddot", notices(notice(2, dot), notice(1, dot)));

        assertEquals(200, (int) ack.startLine());
        long uid = AccountManager2.getInstance().getCurrentUid();
        String kept = PreferenceUtils.getString("prefKeyRecommendJs_" + uid, null);
        assertNotNull(kept);
        assertTrue(kept, kept.contains("try the new calendar"));
        assertTrue(PreferenceUtils.getBoolean("pref_key_recommend_info_first_show_" + uid, false));
    }

    @Test
    public void aRedDotPushWithoutNoticesAndAPushOfNoTopicAreRefused() throws Exception {
        NoticeListModel empty = new NoticeListModel();
        assertEquals(400, (int) push("/biz/reddot", empty).startLine());
        assertEquals(404, (int) push("/biz/nobody", empty).startLine());
    }

    @Test
    public void aPromotionNoticeIsToldWithItsPromotionOnceAllAreHandled() throws Exception {
        Response ack = push("/biz/promotion", notices(notice(1, new PromotionModel()), notice(4, new PromotionModel())));

        assertEquals(200, (int) ack.startLine());
        List<EventCenterAPI.Event> promotions = new ArrayList<EventCenterAPI.Event>();
        for (EventCenterAPI.Event event : events) {
            if (event.type == 1005) {
                promotions.add(event);
            }
        }
        assertEquals(1, promotions.size());
        assertTrue(promotions.get(0).data instanceof PromotionObject);
        assertEquals(1, promotions.get(0).origin);
    }

    @Test
    public void aTaskNoticeClearsThePromoteFlagOfEachOrgItNames() throws Exception {
        android.content.Context context = RuntimeEnvironment.application;
        PreferenceUtils.setBoolean(context, "pref_key_promote_red_42", true);
        PreferenceUtils.setBoolean(context, "pref_key_promote_red_43", true);
        PreferenceUtils.setBoolean(context, "pref_key_promote_red_44", true);
        TaskPushModel task = new TaskPushModel();
        task.orgId = Arrays.asList(42L, 43L);
        ReceiverMessageHandler.register(new TaskPushHandler("test/task"));

        assertEquals(200, (int) push("/test/task", notices(notice(1, task))).startLine());

        assertFalse(PreferenceUtils.getBoolean(context, "pref_key_promote_red_42", true));
        assertFalse(PreferenceUtils.getBoolean(context, "pref_key_promote_red_43", true));
        assertTrue(PreferenceUtils.getBoolean(context, "pref_key_promote_red_44", false));
    }
}
