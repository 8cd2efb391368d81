package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.dingtalkim.paygroup.server.PayGroupServer;
import com.alibaba.android.dingtalkim.plugin.impl.paygroup.member.AddMemberTypeEnum;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.server.ImServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/**
 * The people picked for a pay group come in as the add type says: added free they are members at
 * once; invited to pay they are only sent the group's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.alibaba.android.rimet.start.AgreedLauncherApplication.class)
public class PayGroupAddMemberTest {

    private static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }

    private static void person(long uid, String nick) {
        UserProfileModel model = new UserProfileModel();
        model.uid = uid;
        model.nick = nick;
        UserServer.get().save(model);
    }

    @Test
    public void freeAddMakesMembersInvite2PaySendsTheLinkOnly() throws ImServer.Refused {
        AuthService.getInstance().autoLogin(7101L);
        person(7101L, "Me");
        person(7102L, "Sky");
        person(7103L, "Moon");
        String cid = ImServer.get().createGroup(7101L, "Course", null, 0, Arrays.asList(7101L, 7102L), null).cid;
        Conversation conversation = ConversationImpl.from(ImServer.get().getConversation(7101L, cid));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AddMemberTypeFactory.create(AddMemberTypeEnum.FreeAdd).addMember(activity, conversation, Collections.singletonList(7103L));
        settle();
        assertTrue(ImServer.get().getConversation(7101L, cid).members.contains(7103L));

        person(7104L, "Star");
        AddMemberTypeFactory.create(AddMemberTypeEnum.Invite2Pay).addMember(activity, conversation, Collections.singletonList(7104L));
        settle();
        assertEquals(Collections.singletonList(7104L), PayGroupServer.get().invited(cid));
        assertFalse(ImServer.get().getConversation(7101L, cid).members.contains(7104L));
    }
}
