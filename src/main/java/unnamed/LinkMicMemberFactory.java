/*
 * Builds LiveMember objects from server LinkMicConfUserModel records. createMember fills a
 * UserAgent from the record and then calls applyUserModel, which also refreshes the attend, media
 * and session fields of existing members.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mozisdk.conf.UserAgent;

public final class LinkMicMemberFactory {
    public static LiveMember createMember(LinkMicConfUserModel userModel, boolean hasAttendState) {
        // A null record leaves the agent null, and applyUserModel then changes nothing, so a bare
        // member is returned.
        UserAgent userAgent = null;
        if (userModel != null) {
            userAgent = new UserAgent(userModel.userId);
            userAgent.participantId = userModel.participantId;
            userAgent.deviceId = userModel.deviceId;
            userAgent.userNick = userModel.nick;
        }

        LiveMember liveMember = new LiveMember(userAgent, false);

        LinkMicMemberFactory.applyUserModel(userModel, liveMember, hasAttendState);

        return liveMember;
    }

    public static void applyUserModel(LinkMicConfUserModel userModel, LiveMember liveMember, boolean hasAttendState) {
        if (userModel != null && liveMember != null) {
            liveMember.setAttendState(LiveMember.AttendState.fromServerState(IntParser.parse(userModel.attendStatus)), IntParser.parse(userModel.subStatus), null, IntParser.parse(userModel.pdpCode));
            // With hasAttendState false, mic, camera and session id are copied only to members
            // that are not the local one.
            if (hasAttendState) {
                // Any status other than 1 marks the device open: audioStatus 0 gives an open mic,
                // 1 a closed one.
                liveMember.setMicOpen(IntParser.parse(userModel.audioStatus) != 1);
                liveMember.setCameraOpen(IntParser.parse(userModel.videoStatus) != 1);
                liveMember.setSessionId(userModel.participantId);
                liveMember.setIsFullScreen(IntParser.parse(userModel.fullScreen) == 1);
                liveMember.setIsScreenSharing(IntParser.parse(userModel.screenShare) == 1);
                int memberRole = IntParser.parse(userModel.role);
                // Server role 1 becomes local role 2; any other value leaves the member's role as
                // it was.
                if (memberRole == 1) {
                    liveMember.setRole(2);
                }
            } else if (!liveMember.isSelf()) {
                liveMember.setMicOpen(userModel.audioStatus != 1);
                liveMember.setCameraOpen(userModel.videoStatus != 1);
                liveMember.setSessionId(userModel.participantId);
            }

            liveMember.setJoinTime(IntParser.parse(userModel.startTimestamp));
        }
    }

}
