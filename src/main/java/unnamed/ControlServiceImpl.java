package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.UserAgent;
import com.alibaba.android.mozisdk.conf.service.ControlService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziAddMembersModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziMemberCommandModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziUpdateUserExtensionModel;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.Collections;
import java.util.HashMap;

/** Invites, focus, commands and self's shared values, each sent to the conference server. */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ControlServiceImpl extends BaseService implements ControlService {
    private final IConfSession confSession;

    public ControlServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    private IConfRpcService rpc(DDCallback callback) {
        if (rejectIfDestroyed(callback)) {
            return null;
        }
        IConfRpcService service = confSession.getConfRpcService();
        if (service == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("no app service"));
        }
        return service;
    }

    public final void invite(InviteRequest request, DDCallback callback) {
        IConfRpcService service = rpc(callback);
        if (service == null) {
            return;
        }
        MoziAddMembersModel model = new MoziAddMembersModel();
        model.conferenceId = confSession.getConfId();
        model.userIds = request == null ? null : request.uids;
        service.addMembers(model, forward(wrapCallback(callback)));
    }

    public final void focus(UserAgent agent, DDCallback callback) {
        sendCommand(new ConfCommand(ConfCommand.CommandType.Focus, agent == null ? null : agent.userId), callback);
    }

    public final void sendCommand(ConfCommand command, DDCallback callback) {
        IConfRpcService service = rpc(callback);
        if (service == null) {
            return;
        }
        MoziMemberCommandModel model = new MoziMemberCommandModel();
        model.conferenceId = confSession.getConfId();
        model.commandType = command.type.ordinal();
        model.content = command.content;
        service.commandMembers(model, forward(wrapCallback(callback)));
    }

    public final void updateSelfExtension(String key, String value, DDCallback callback) {
        IConfRpcService service = rpc(callback);
        if (service == null) {
            return;
        }
        MoziUpdateUserExtensionModel model = new MoziUpdateUserExtensionModel();
        model.conferenceId = confSession.getConfId();
        model.extension = new HashMap<>(Collections.singletonMap(key, value));
        service.updateMemberExtension(model, forward(wrapCallback(callback)));
    }
}
