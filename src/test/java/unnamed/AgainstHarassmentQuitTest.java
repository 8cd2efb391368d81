package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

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
public class AgainstHarassmentQuitTest {

    private static Conversation get(String cid) {
        final Conversation[] out = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { out[0] = c; }
            public void onException(String code, String reason) { }
            public void onProgress(Conversation c, int p) { }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        return out[0];
    }

    /** Leaving a harassing group from its dialog takes the member out; the owner is refused and stays. */
    @Test
    public void memberLeavesTheGroupTheOwnerCannot() {
        AuthService.getInstance().autoLogin(3001L);
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Ads");
        params.setOpenIds(Arrays.asList(3001L, 3002L));
        final Conversation[] created = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            public void onSuccess(Conversation c) { created[0] = c; }
            public void onException(String code, String reason) { }
            public void onProgress(Conversation c, int p) { }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
        String cid = created[0].conversationId();

        Activity owner = Robolectric.buildActivity(Activity.class).setup().get();
        new AgainstHarassmentUtils$3(owner, get(cid)).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conversation.ConversationStatus.NORMAL, get(cid).status());

        AuthService.getInstance().autoLogin(3002L);
        Activity member = Robolectric.buildActivity(Activity.class).setup().get();
        new AgainstHarassmentUtils$3(member, get(cid)).onClick(null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Conversation.ConversationStatus.KICKOUT, get(cid).status());
    }
}
