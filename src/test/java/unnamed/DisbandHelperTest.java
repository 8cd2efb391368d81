package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.rimet.biz.LaunchHomeActivity;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class DisbandHelperTest {

    private static Conversation get(final String cid) {
        final Conversation[] out = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { out[0] = c; }
            public void onException(String code, String reason) { }
            public void onProgress(Conversation c, int p) { }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    @Test
    public void onlyTheOwnerDisbandsAndIsTakenHome() {
        AuthService.getInstance().autoLogin(2001L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(2001L, 2002L));
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { created[0] = c; }
            public void onException(String code, String reason) { }
            public void onProgress(Conversation c, int p) { }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
        String cid = created[0].conversationId();

        AuthService.getInstance().autoLogin(2002L);
        Activity member = Robolectric.buildActivity(Activity.class).setup().get();
        DisbandHelper.disbandGroup(member, get(cid), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(member.isFinishing());
        assertEquals(Conversation.ConversationStatus.NORMAL, get(cid).status());

        AuthService.getInstance().autoLogin(2001L);
        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        DisbandHelper.disbandGroup(owner, get(cid), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(owner.isFinishing());
        Intent home = shadowOf(owner).getNextStartedActivity();
        assertEquals(LaunchHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Conversation.ConversationStatus.DISBAND, get(cid).status());
    }
}
