package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUniQueryConfResultModel;
import com.alibaba.android.mozisdk.mozi.idl.service.MoziConfAppService;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.dingtalk.telebase.models.MoziConfInfoObject;

import java.util.ArrayList;

/**
 * The meeting module's calls to the conference server for other modules, and the conference as they see it.
 */
public final class ConfServiceCalls {
    /** ConfMember.AttendState as the server numbers it: in the conference. */
    private static final int ATTEND_IN = 2;

    private ConfServiceCalls() {
    }

    /** The conference of the id from the server (isNeedLive: whether its live is wanted too; the server has none). */
    public static void getConfInfoDetail(final String cid, boolean isNeedLive, final DDCallback<MoziConfInfoObject> callback) {
        DDLog.d("ConfServiceCalls", "getConfInfoDetail " + cid + " live " + isNeedLive);
        MoziUniQueryConfModel model = new MoziUniQueryConfModel();
        model.conferenceId = cid;
        ServiceLocator3.getService(MoziConfAppService.class).uniQueryConf(model, new RequestCallback<MoziUniQueryConfResultModel>() {
            @Override
            public void onLoadSuccess(MoziUniQueryConfResultModel result) {
                CallbackUtils3.notifySuccess(callback, result == null ? null : toConfInfo(result.confInfo));
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                CallbackUtils3.notifyError(callback, ErrorInfo.of(code, reason));
            }
        });
    }

    /**
     * The conference as other modules take it: its id, kind, room code, caller, members and who of them are in;
     * an ended one (status 1) can't be joined.
     */
    public static MoziConfInfoObject toConfInfo(MoziConfInfoModel model) {
        if (model == null) {
            return null;
        }
        MoziConfInfoObject info = new MoziConfInfoObject();
        info.confId = model.conferenceId;
        info.bizType = model.bizType;
        info.roomCode = model.roomCode;
        info.title = model.extInfo == null ? null : model.extInfo.get("title");
        info.confStatus = model.endTime != null ? 1 : 0;
        info.confMembers = new ArrayList<>();
        info.activeConfMembers = new ArrayList<>();
        if (model.userList != null) {
            MoziConfUserModel caller = CollectionUtils.find(model.userList, new UserModelMatcher());
            info.callerId = caller == null ? null : caller.userId;
            for (MoziConfUserModel user : model.userList) {
                long uid = NumberUtils.parseLong(user.userId, 0L);
                info.confMembers.add(uid);
                if (user.attendStatus != null && user.attendStatus == ATTEND_IN) {
                    info.activeConfMembers.add(uid);
                }
            }
        }
        return info;
    }
}
