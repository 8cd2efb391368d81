package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.BokuiActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;

/**
 * The chat's jump to an anchored message highlights the message's row (its holder, through the anchor's
 * highlight runnable).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatAnchorHighlightTest {
    private static final long ME = 1001L;
    private String cid;
    private long target;

    @Before
    public void setUp() throws Exception {
        AuthService.getInstance().autoLogin(ME);
        cid = ImServer.get().createGroup(ME, "Team", null, 0, Arrays.asList(ME, 1002L), null).cid;
        for (int i = 0; i < 30; i++) {
            ImServer.get().sendMessage(1002L, cid, MessageContent.TYPE_TEXT, "m" + i);
        }
        target = ImServer.get().listMessages(ME, cid).get(25).mid;
    }

    @After
    public void tearDown() {
        switchFlatHighlight("false");
    }

    private static void switchFlatHighlight(String on) {
        GaeaConfigInterface.getInstance().updateModuleConfig("im", "is_support_anthor_highlight_android", on);
    }

    /** The link to the message opens the chat, whose tip goes to the message. */
    private ChatMsgActivity goToTarget() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(from)
                .to("dingtalk://dingtalkclient/action/chat_anchor_msg?cid=" + cid + "&mid=" + target));
        Intent toLinkScreen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(BokuiActivity.class, toLinkScreen).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(R.id.chat_msg_anchor_tip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return chat;
    }

    private static View rowOf(ChatMsgActivity chat, long mid) {
        ListView list = chat.chatListView.getListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildAt(i).getTag();
            if (holder instanceof AbsChatViewHolder && ((AbsChatViewHolder) holder).messageId == mid) {
                return list.getChildAt(i);
            }
        }
        fail("no row shows message " + mid);
        return null;
    }

    private static int background(View row) {
        Drawable drawable = row.getBackground();
        return drawable instanceof ColorDrawable ? ((ColorDrawable) drawable).getColor() : Color.TRANSPARENT;
    }

    private static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row blinks a short while after the list reaches it, then is as before; the rows around it don't. */
    @Test
    public void theAnchoredRowBlinksOnce() throws Exception {
        ChatMsgActivity chat = goToTarget();
        View row = rowOf(chat, target);
        View before = rowOf(chat, ImServer.get().listMessages(ME, cid).get(24).mid);
        assertEquals(Color.TRANSPARENT, background(row));
        // the blink's frames run one by one: the row turns to the highlight colour on the way
        pass(299);
        boolean highlighted = false;
        for (int frame = 0; frame < 60 && !highlighted; frame++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            highlighted = background(row) == chat.getResources().getColor(R.color.ui_common_bg_color);
        }
        assertTrue(highlighted);
        assertEquals(Color.TRANSPARENT, background(before));
        pass(3000);
        assertEquals(Color.TRANSPARENT, background(row));
    }

    /** With the flat highlight on, the row takes the highlight colour for three seconds. */
    @Test
    public void withTheFlatHighlightTheRowStaysHighlightedThreeSeconds() {
        switchFlatHighlight("true");
        ChatMsgActivity chat = goToTarget();
        View row = rowOf(chat, target);
        pass(300);
        assertEquals(chat.getResources().getColor(R.color.ui_common_blue3_color), background(row));
        pass(2900);
        assertEquals(chat.getResources().getColor(R.color.ui_common_blue3_color), background(row));
        pass(200);
        assertEquals(Color.TRANSPARENT, background(row));
    }

    /** A chat opened at an early message (the chat list's "anchor_id") lists it, shows it and highlights its row. */
    @Test
    public void aChatOpenedAtAMessageGoesToIt() throws Exception {
        switchFlatHighlight("true");
        long early = ImServer.get().listMessages(ME, cid).get(3).mid;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatMsgActivity.class)
                .putExtra("conversation_id", cid).putExtra("anchor_id", early);
        ChatMsgActivity chat = Robolectric.buildActivity(ChatMsgActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // not among the newest messages, it is listed and shown
        View row = rowOf(chat, early);
        pass(300);
        assertEquals(chat.getResources().getColor(R.color.ui_common_blue3_color), background(row));
    }
}
