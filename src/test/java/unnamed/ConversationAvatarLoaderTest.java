package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.server.ImServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The avatars of single chats: each chat's peer's profile is fetched and its avatar and name become the
 * chat's icon; a group keeps its own, and the caller hears once when all are done.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class ConversationAvatarLoaderTest {

    @After
    public void tearDown() {
        AuthService.getInstance().logout(false);
    }

    private static Conversation conversation(String cid) {
        final Conversation[] found = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                found[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, cid);
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    private static Conversation group(long me, long other) {
        CreateConversationParams params = new CreateConversationParams();
        params.setTitle("Team");
        params.setOpenIds(Arrays.asList(me, other));
        final Conversation[] group = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                group[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, params);
        shadowOf(Looper.getMainLooper()).idle();
        return group[0];
    }

    private static void profile(long uid, String nick, String avatar) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        model.avatarMediaId = avatar;
        UserServer.get().save(model);
    }

    private static int[] fill(List<DingtalkConversation> rows) {
        final int[] calls = new int[1];
        ConversationAvatarLoader.fillConversationAvatars(rows, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void data) {
                calls[0]++;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Void data, int progress) {
            }
        });
        for (int i = 0; i < 300 && calls[0] == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                break;
            }
        }
        return calls;
    }

    @Test
    public void singleChatsTakeTheirPeersAvatarAndGroupsKeepTheirOwn() {
        AuthService.getInstance().autoLogin(6001L);
        profile(6002L, "Ann", "@602");
        profile(6003L, "Bob", "@603");
        ImServer.get().singleChat(6001L, 6002L);
        ImServer.get().singleChat(6001L, 6003L);
        List<DingtalkConversation> rows = new ArrayList<>();
        rows.add(DingtalkConversation.castToDisplay(conversation("6001:6002")));
        rows.add(DingtalkConversation.castToDisplay(conversation("6001:6003")));
        rows.add(DingtalkConversation.castToDisplay(group(6001L, 6002L)));

        assertEquals(1, fill(rows)[0]);
        assertEquals("@602", rows.get(0).mediaIdList.get(0).mediaId);
        assertEquals("Ann", rows.get(0).mediaIdList.get(0).nick);
        assertEquals(1, rows.get(0).mediaIdList.size());
        assertEquals("@603", rows.get(1).mediaIdList.get(0).mediaId);
        assertNull(rows.get(2).mediaIdList);
    }

    @Test
    public void theCallerHearsOnceWhenThereIsNothingToFetch() {
        AuthService.getInstance().autoLogin(6001L);
        assertEquals(1, fill(Collections.<DingtalkConversation>emptyList())[0]);
        List<DingtalkConversation> groups = new ArrayList<>();
        groups.add(DingtalkConversation.castToDisplay(group(6001L, 6002L)));
        assertEquals(1, fill(groups)[0]);
        assertNull(groups.get(0).mediaIdList);
    }
}
