package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.mcslive.LiveMember;

import org.junit.Test;

/**
 * A link-mic member as the live server describes it: status 1 closes mic or camera, server role 1
 * is the anchor (local role 2), and a member told only its attendance keeps the rest.
 */
public class LinkMicMemberFactoryTest {

    private static LinkMicConfUserModel user(int audio, int video, int role) {
        LinkMicConfUserModel model = new LinkMicConfUserModel();
        model.userId = "1001";
        model.participantId = "p1";
        model.nick = "Anchor";
        model.attendStatus = 2;
        model.audioStatus = audio;
        model.videoStatus = video;
        model.role = role;
        return model;
    }

    @Test
    public void serverStatesBecomeTheMembersStates() {
        LiveMember member = LinkMicMemberFactory.createMember(user(1, 0, 1), true);

        assertEquals("1001", member.getUid());
        assertEquals("Anchor", member.getAgent().userNick);
        assertEquals(LiveMember.AttendState.Active, member.getAttendState());
        assertFalse(member.isMicOpen());
        assertTrue(member.isCameraOpen());
        assertTrue(member.isHost());
        assertEquals("p1", member.getSessionId());
    }

    @Test
    public void attendanceOnlyLeavesTheRoleAlone() {
        LiveMember member = LinkMicMemberFactory.createMember(user(0, 1, 1), false);

        assertEquals(LiveMember.AttendState.Active, member.getAttendState());
        assertTrue(member.isMicOpen());
        assertFalse(member.isCameraOpen());
        assertFalse(member.isHost());
    }
}
