package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;

/** A conference member as the server's user model. */
public final class ConfMemberConverter {
    private ConfMemberConverter() {
    }

    public static MoziConfUserModel toUserModel(ConfMember member) {
        MoziConfUserModel model = new MoziConfUserModel();
        model.userId = member.getUid();
        if (member.getAgent() != null) {
            model.nick = member.getAgent().userNick;
            model.avatarMediaId = member.getAgent().avatarMediaId;
            model.deviceId = member.getAgent().deviceId;
            model.participantId = member.getAgent().participantId;
        }
        model.role = member.getRole();
        model.micStatus = member.isMicOpen() ? 1 : 0;
        return model;
    }
}
