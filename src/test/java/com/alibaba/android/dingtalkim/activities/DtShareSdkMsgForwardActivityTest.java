package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;

import com.alibaba.android.rimet.utils.UrlUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import unnamed.AppResources5;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DtShareSdkMsgForwardActivityTest {

    public static <T> T await(final Object[] box) {
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T t = (T) box[0];
        return t;
    }

    public static <T> Callback<T> into(final Object[] box) {
        return new Callback<T>() {
            @Override
            public void onSuccess(T result) {
                box[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
                box[0] = code;
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }

    private static Intent share(String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DtShareSdkMsgForwardActivity.class);
        intent.putExtra("android.intent.ding.EXTRA_MESSAGE_APP_PACKAGE_NAME", "com.example.app");
        intent.putExtra("_ddshare_base_req_transaction", "t1");
        intent.putExtra("_ddshare_message_text", text);
        return intent;
    }

    @Test
    public void forwardsTheSharedTextToTheChosenChat() {
        AuthService.getInstance().autoLogin(2001L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Friends");
        params.setOpenIds(Arrays.asList(2001L, 2002L));
        Object[] box = new Object[1];
        IMEngine.getIMService(ConversationService.class).createConversation(DtShareSdkMsgForwardActivityTest.<Conversation>into(box), params);
        Conversation group = await(box);

        DtShareSdkMsgForwardActivity activity = Robolectric.buildActivity(DtShareSdkMsgForwardActivity.class,
                share("Look at this")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(AppResources5.id.lv_forward_conversations);
        assertEquals("Friends", list.getAdapter().getItem(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        group.listPreviousMessages(null, true, 10, DtShareSdkMsgForwardActivityTest.<List<Message>>into(box));
        List<Message> messages = await(box);
        assertEquals(1, messages.size());
        assertEquals("Look at this", ((MessageContent.TextContent) messages.get(0).messageContent()).text());
        assertEquals(2001L, messages.get(0).senderId());

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.app.ddshare.DDShareActivity", answer.getComponent().getClassName());
        assertEquals(0, answer.getIntExtra("_ddshare_base_resp_errcode", -1));
        assertEquals("t1", answer.getStringExtra("_ddshare_base_resp_transaction"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void answersAnErrorForAnEmptyShare() {
        AuthService.getInstance().autoLogin(2001L);
        DtShareSdkMsgForwardActivity activity = Robolectric.buildActivity(DtShareSdkMsgForwardActivity.class,
                share("")).setup().get();

        Intent answer = shadowOf(activity).getNextStartedActivity();
        assertEquals(-5, answer.getIntExtra("_ddshare_base_resp_errcode", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anotherAppsShareLinkOpensTheForwardScreen() {
        AuthService.getInstance().autoLogin(2001L);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent link = share("Look at this");
        link.putExtra("android.intent.ding.EXTRA_ACTION_TYPE", "outShare");
        link.putExtra("android.intent.ding.EXTRA_MESSAGE_SDK_VERSION", 20160101);

        UrlUtils.openUri(from, Uri.parse("dingtalk://dingtalkclient/im/forward.html"), link);

        Intent toForward = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DtShareSdkMsgForwardActivity.class.getName(), from.getPackageManager().resolveActivity(toForward, 0).activityInfo.name);
        assertEquals("Look at this", toForward.getStringExtra("_ddshare_message_text"));
    }
}
