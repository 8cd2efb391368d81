package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkim.plugin.impl.education.rpc.model.FloatingBtnVOObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.FloatingButtonCache;

@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ChatFloatingButtonTest {
    private static final long ME = 1001L;

    /**
     * A class group's chat shows the floating button its config names: the server gives none, so the one kept
     * for the group is shown, and a tap opens its page. Another group's chat has no button.
     */
    @Test
    public void aClassGroupsChatShowsItsKeptFloatingButtonWhichOpensItsPage() throws Exception {
        Conversation group = ChatScreens.signInWithTeam(ME);
        ChatMsgActivity plain = ChatScreens.open(group.conversationId());
        assertNull(plain.floatingButtonPlugin);

        ImServer.get().getConversation(ME, group.conversationId()).extension.put("bizType", "edu_class");
        FloatingBtnVOObject kept = new FloatingBtnVOObject();
        kept.iconUrl = "https://school.example.com/icon.png";
        kept.redirectUrl = "https://school.example.com/homework";
        FloatingButtonCache.getInstance().put("floating_button_" + group.conversationId(), kept);
        ChatMsgActivity chat = ChatScreens.open(group.conversationId());
        ImageView button = (ImageView) chat.findViewById(R.id.chat_msg_floating_button);
        for (int i = 0; i < 100 && button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://school.example.com/homework", page.getDataString());
    }
}
