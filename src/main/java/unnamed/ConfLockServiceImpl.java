/*
 * Reads and changes the conference's lock state. updateLockStatus records the wanted state locally
 * through EventRegistry and sends a room command over the session's RPC service.
 * onLockStatusChange applies a state pushed to it, writing ConfInfo.lockStatus and notifying the
 * session's ConfChangeListeners when the value differs. getLockStatus reads the same ConfInfo
 * field.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfInfo.LockStatus;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.IConfSession.ConfChangeListener;
import com.alibaba.android.mozisdk.conf.service.ConfLockService;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.service.confrpc.IConfRpcService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziRoomCommandModel;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.mozisdk.utils.RequestCallback;
import com.alibaba.doraemon.Doraemon;

/**
 * 注册给IConfSession，用于处理会议锁定解锁的消息响应
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class ConfLockServiceImpl extends BaseService implements ConfLockService {
    private IConfSession confSession;

    public ConfLockServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
        // Only debug running mode fails fast on a null session; in other modes the object is built
        // with the null kept.
        if (this.confSession == null) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new NullPointerException("confSession is null");
            }
        }
    }

    public final LockStatus getLockStatus() {
        // Returns null while the session has no ConfInfo.
        if (confSession.getConfInfo() == null) {
            return null;
        }

        return confSession.getConfInfo().lockStatus;
    }

    public final void updateLockStatus(LockStatus newStatus,
                                       final DDCallback callback) {
        if (newStatus == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("newStatus is null"));
            return;
        }
        String[] strArr = new String[2];
        strArr[0] = "updateLockStatus: ";
        strArr[1] = newStatus.toString();
        DDLog.info("ConfLockServiceImpl", ErrorDetailFormatter.concat(strArr));
        IConfRpcService confRpcService = confSession.getConfRpcService();
        if (confRpcService == null) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("no app service"));
            return;
        }

        // The local lock state is updated before the RPC is sent and does not wait for the
        // server's reply.
        EventRegistry.getInstance().updateLocalLockState(confSession, newStatus == LockStatus.LOCK);
        MoziRoomCommandModel moziRoomCommandModel = new MoziRoomCommandModel();
        moziRoomCommandModel.conferenceId = confSession.getConfId();
        // LOCK maps to command 1 and every other status maps to 2.
        moziRoomCommandModel.commandType = newStatus == LockStatus.LOCK ? 1 : 2;
        confRpcService.commandRoom(moziRoomCommandModel,
                new RequestCallback() {
                    public final void onLoadSuccess(Object resultModel) {
                        DDLog.info("ConfLockServiceImpl", "updateLockStatus success");
                        // Success passes null to the callback; the RPC result object is not read.
                        CallbackUtil.notifySuccess(callback, (Object) null);
                    }

                    public final void onException(String errorCode, String errorMessage, Throwable exception) {
                        ErrorInfo errorInfo = ErrorInfo.create(errorCode,
                                errorMessage);
                        DDLog.error("ConfLockServiceImpl", ErrorDetailFormatter.concat("updateLockStatus failed: ", ErrorInfo.describe(errorInfo)));
                        CallbackUtil.notifyFail(callback, errorInfo);
                    }
                });
    }

    public final void onLockStatusChange(LockStatus newStatus) {
        if (newStatus == null) {
            DDLog.error("ConfLockServiceImpl", "onLockStatusChange: newStatus is null");
            return;
        }
        String[] paras = new String[2];
        paras[0] = "onLockStatusChange: ";
        paras[1] = newStatus.toString();
        DDLog.info("ConfLockServiceImpl", ErrorDetailFormatter.concat(paras));
        if (confSession.getConfInfo() == null) {
            return;
        }

        // The new status is stored even when it equals the old one, but listeners hear only of
        // real changes. For example, LOCK followed by LOCK again stores the value and notifies
        // nobody.
        LockStatus oldStatus = confSession.getConfInfo().lockStatus;
        confSession.getConfInfo().lockStatus = newStatus;
        if (newStatus != oldStatus && confSession.getConfChangeListeners() != null) {
            for (ConfChangeListener listener : confSession.getConfChangeListeners()) {
                // Null entries in the listener list are skipped.
                if (listener != null) {
                    listener.onLockStatusChange(oldStatus, newStatus);
                }
            }
        }
    }
}
