package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.mozi.activity.CreateConfIntent;
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent;
import com.alibaba.android.teleconf.mozi.activity.TeleConfIntentAction;
import com.alibaba.android.teleconf.mozi.presenter.ConfPageContainerContract;

/**
 * Picks the conference page's page for what it was opened for: the page before creating or
 * joining, or the page of the engine's session by its state. While the page is started it follows
 * the session's state changes.
 */
public final class ConfActionPresenter implements ConfPageContainerContract.Presenter, IConfSession.ConfStateListener {
    private static final String TAG = "ConfActionPresenter";
    private final ConfPageContainerContract.View view;
    private final boolean lifecycleEnabled;
    private IConfSession watchedSession;

    public ConfActionPresenter(ConfPageContainerContract.View view, boolean lifecycleEnabled) {
        this.view = view;
        this.lifecycleEnabled = lifecycleEnabled;
    }

    @Override
    public void handleAction(TeleConfIntentAction action) {
        if (action != null && action.createConfIntent != null) {
            handleCreate(action.createConfIntent);
        } else if (action != null && action.joinConfIntent != null) {
            handleJoin(action.joinConfIntent);
        } else {
            showSession(ConfEngine.Companion.getInstance().getConfSession());
        }
    }

    private void handleCreate(CreateConfIntent intent) {
        CreateConfRequest request = new CreateConfRequest(ConfType.parse(intent.confType), intent.bizType, intent.confTitle, intent.calleeList);
        request.setExtInfo(ExtInfoParser.parse(intent.extInfo));
        if (intent.needPreCreate) {
            view.showPreCreate(request);
            return;
        }
        ConfEngine.Companion.getInstance().createConf(request, new SessionCallback());
    }

    private void handleJoin(JoinConfIntent intent) {
        JoinConfRequest request = new JoinConfRequest(intent.confId, ConfType.VideoConf, intent.bizType, intent.confTitle, intent.callerId);
        request.extInfo = ExtInfoParser.parse(intent.extInfo);
        request.preset.setMicOpen(!intent.closeMic);
        request.preset.setCameraOpen(!intent.closeCamera);
        if (intent.needPreJoin || TextUtils.isEmpty(intent.confId)) {
            view.showPreJoin(intent, request);
            return;
        }
        ConfEngine.Companion.getInstance().joinConf(request, new SessionCallback());
    }

    /** Shows the page of the session's state; with no session there is nothing to show. */
    private void showSession(IConfSession session) {
        if (session == null) {
            view.onError(null);
            return;
        }
        watch(session);
        switch (session.getState()) {
            case Incoming:
                view.showIncoming();
                break;
            case Creating:
            case Calling:
                view.showCalling();
                break;
            case Ended:
                view.showEndPage(session);
                break;
            default:
                view.showRunning();
                break;
        }
    }

    private void watch(IConfSession session) {
        if (watchedSession == session) {
            return;
        }
        if (watchedSession != null) {
            watchedSession.removeConfStateListener(this);
        }
        watchedSession = session;
        session.addConfStateListener(this);
    }

    @Override
    public void onStateChange(IConfSession.ConfState from, IConfSession.ConfState to) {
        if (to == IConfSession.ConfState.Running && from != IConfSession.ConfState.Running) {
            view.showRunning();
        } else if (to == IConfSession.ConfState.Ended) {
            watchedSession.removeConfStateListener(this);
            view.showEndPage(watchedSession);
        }
    }

    @Override
    public void grantPermission() {
        AppLogger.log("mozi_conf", TAG, "media permissions granted");
    }

    @Override
    public void lackPermission() {
        AppLogger.log("mozi_conf", TAG, "media permissions missing");
        TeleConfToast.getInstance().commonNotify(AppResources9.string.and_conf_voip_record_permission_warn_tip_2);
    }

    @Override
    public void rejectUnMuteSystemMic() {
        ConfTracker.Companion.get().track(TrackEventFactory.create("system_mic_unmute_reject"));
    }

    @Override
    public void popToSelectConfMember(String cid) {
        AppLogger.log("mozi_conf", TAG, "select members of " + cid);
    }

    @Override
    public void onStart() {
        if (lifecycleEnabled && watchedSession == null) {
            IConfSession session = ConfEngine.Companion.getInstance().getConfSession();
            if (session != null) {
                watch(session);
            }
        }
    }

    @Override
    public void onStop() {
    }

    /** The session made or joined becomes the page's: its page shows by its state. */
    private final class SessionCallback implements DDCallback<IConfSession> {
        @Override
        public void onSuccess(IConfSession session) {
            showSession(session);
        }

        @Override
        public void onFail(ErrorInfo errorInfo) {
            view.onError(errorInfo == null ? null : errorInfo.message);
        }
    }
}
