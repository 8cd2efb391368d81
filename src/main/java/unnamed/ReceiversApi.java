package unnamed;

import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.idl.model.GetReceiversReqDeptModel;
import com.alibaba.alimei.idl.model.GetReceiversReqModel;
import com.alibaba.alimei.idl.model.GetReceiversReqSingleModel;
import com.alibaba.alimei.idl.model.ReceiverModel;
import com.alibaba.alimei.server.MailServer;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.List;

/** The mail server's lookup of people, chats and chat addresses into mail receivers, as the signed-in person. */
public final class ReceiversApi {

    private static final ReceiversApi INSTANCE = new ReceiversApi();

    public static ReceiversApi getInstance() {
        return INSTANCE;
    }

    /** The receivers of the request's people and of the members of its chats and departments. */
    public void getReceivers(GetReceiversReqModel request, ApiEventListener listener) {
        List<Long> uids = new ArrayList<Long>();
        if (request.users != null) {
            for (GetReceiversReqSingleModel user : request.users) {
                uids.add(user.uid);
            }
        }
        List<Long> deptIds = new ArrayList<Long>();
        if (request.deptIds != null) {
            for (GetReceiversReqDeptModel dept : request.deptIds) {
                deptIds.add(dept.deptId);
            }
        }
        List<ReceiverModel> receivers;
        try {
            receivers = MailServer.getInstance().receivers(AuthService.getInstance().getOpenId(), request.cids, uids, deptIds);
        } catch (AlimeiSdkException e) {
            if (listener != null) {
                listener.onException(String.valueOf(e.getRpcResultCode()), e.getRpcResultMsg());
            }
            return;
        }
        if (listener != null) {
            listener.onDataReceived(receivers);
        }
    }

    /** The mail address of the chat (a single chat's other member, a group's mailbox), null for none. */
    public void getReceiverByCid(String cid, ApiEventListener listener) {
        ReceiverModel receiver;
        try {
            receiver = MailServer.getInstance().addressOf(AuthService.getInstance().getOpenId(), cid);
        } catch (AlimeiSdkException e) {
            if (listener != null) {
                listener.onException(String.valueOf(e.getRpcResultCode()), e.getRpcResultMsg());
            }
            return;
        }
        if (listener != null) {
            listener.onDataReceived(receiver);
        }
    }

    /** The receivers of the request as a list model, told to the handler (or the server's refusal). */
    public void getReceiverList(GetReceiversReqModel request, final com.selrovel.idl.client.RequestHandler<com.alibaba.alimei.idl.model.ReceiverListModel> handler) {
        getReceivers(request, new ApiEventListener<List<ReceiverModel>>() {
            @Override
            public void onDataReceived(List<ReceiverModel> receivers) {
                com.alibaba.alimei.idl.model.ReceiverListModel model = new com.alibaba.alimei.idl.model.ReceiverListModel();
                model.receivers = receivers;
                handler.onSuccess(model);
            }

            @Override
            public void onException(String code, String reason) {
                handler.caught(new com.selrovel.idl.service.ResultError(code, reason), null);
            }

            @Override
            public void onProgress(List<ReceiverModel> data, int progress) {
            }
        });
    }
}
