package com.alibaba.android.teleconf.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.rimet.R;
import com.alibaba.android.teleconf.data.ConfRecordItem;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction;
import com.alibaba.android.teleconf.mozi.activity.TeleVideoConfActivity;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The record of the calls with a person, as the call list opens it for one of its entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class TeleConfRecordDetailActivityTest {
    private static final long ME = 3001L;
    private static final long ANN = 3002L;
    private final long now = System.currentTimeMillis() / 1000L;

    @Before
    public void signIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE).edit()
                .putLong("pref_user_id", ME).commit();
        AuthService.getInstance().autoLogin(ME);
        UserProfileModel ann = new UserProfileModel();
        ann.uid = ANN;
        ann.nick = "Ann";
        UserServer.get().save(ann);
    }

    private static ConfRecordItem record(String key, long caller, long beginTime, long seconds, int status) {
        ConfRecordItem item = new ConfRecordItem();
        item.recordKey = key;
        item.callType = 2;
        item.callerId = caller;
        item.targetUids = String.valueOf(ANN);
        item.targetNicks = "Ann";
        item.beginTime = beginTime;
        item.lastTime = seconds;
        item.recordStatus = status;
        return item;
    }

    private ActivityController<TeleConfRecordDetailActivity> open(String cid, ConfRecordItem... records) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeleConfRecordDetailActivity.class)
                .putExtra("conversation_id", cid)
                .putParcelableArrayListExtra("conf_records_item_list", new ArrayList<>(Arrays.asList(records)))
                .putExtra("friend_new_request_ids", String.valueOf(ANN));
        return Robolectric.buildActivity(TeleConfRecordDetailActivity.class, intent).setup();
    }

    private static void waitFor(ListView list, int rows) throws InterruptedException {
        for (int i = 0; i < 300 && list.getAdapter().getCount() != rows + 2; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void showsTheCallsDayByDayUnderThePersonsName() throws Exception {
        ActivityController<TeleConfRecordDetailActivity> controller = open("c1",
                record("k", ME, now - 2 * 86400, 30, 1), record("k", ANN, now - 60, 65, 0), record("k", ME, now - 30, 65, 1));
        TeleConfRecordDetailActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.history_records_list);
        waitFor(list, 7);
        for (int i = 0; i < 300 && !"Ann".contentEquals(((TextView) activity.findViewById(R.id.user_nick)).getText()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }

        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        assertEquals("Ann", ((TextView) activity.findViewById(R.id.user_nick)).getText().toString());
        // Today: header, the newest call first, then the missed one; then the older day.
        assertEquals(7 + 2, list.getAdapter().getCount());
        assertEquals("Today", text(list, 1));
        assertTrue(text(list, 2).contains("Outgoing") && text(list, 2).endsWith("01:05"));
        assertTrue(text(list, 3).contains("Incoming") && text(list, 3).endsWith("Missed"));
        assertTrue(text(list, 6).endsWith("00:30"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aNewCallOfTheSameRecordInTheConversationJoinsTheList() throws Exception {
        ImServer.Conv conv = ImServer.get().createGroup(ME, "Ann and me", null, 0, Arrays.asList(ME, ANN), null);
        ActivityController<TeleConfRecordDetailActivity> controller = open(conv.cid, record("k", ME, now - 30, 65, 1));
        ListView list = (ListView) controller.get().findViewById(R.id.history_records_list);
        waitFor(list, 3);

        ConversationImpl conversation = new ConversationImpl();
        conversation.mCid = conv.cid;
        // Another call's record is not this list's.
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("{\"recordKey\":\"other\",\"callType\":2,\"callerId\":3002,\"beginTime\":" + now + "}")
                .sendTo(conversation, null, null);
        IMEngine.getIMService(MessageBuilder.class).buildTextMessage("{\"recordKey\":\"k\",\"callType\":2,\"callerId\":3002,\"beginTime\":" + now + ",\"lastTime\":5,\"recordStatus\":1}")
                .sendTo(conversation, null, null);
        waitFor(list, 4);

        assertEquals(4 + 2, list.getAdapter().getCount());
        assertTrue(text(list, 2).contains("Incoming") && text(list, 2).endsWith("00:05"));
        controller.pause().stop().destroy();
    }

    /** The header's call action calls the person on the meeting screen, as a voice call. */
    @Test
    public void theCallActionCallsThePersonOnTheMeetingScreen() throws Exception {
        ActivityController<TeleConfRecordDetailActivity> controller = open("c1", record("k", ME, now - 30, 65, 1));
        // Once the person's profile is in, the action calls them.
        Intent toMeeting = null;
        for (int i = 0; i < 300 && toMeeting == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            controller.get().findViewById(R.id.conf_action_layout).performClick();
            toMeeting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(TeleVideoConfActivity.class.getName(), toMeeting.getComponent().getClassName());
        CreateConfIntent call = ((TeleConfIntentAction) toMeeting.getParcelableExtra("conf-action")).createConfIntent;
        assertEquals("audio_talk", call.bizType);
        assertEquals(Arrays.asList(String.valueOf(ANN)), call.calleeList);
        controller.pause().stop().destroy();
    }

    private static String text(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }
}
