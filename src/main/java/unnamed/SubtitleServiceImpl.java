package unnamed;

import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.ServiceEngineRestrict;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleInfo;
import com.alibaba.android.mozisdk.conf.subtitle.SubtitleService;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziControlCommonResultModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubTitleImMsgModel;
import com.alibaba.android.mozisdk.mozi.idl.models.SubtitleServiceResult;
import com.alibaba.android.mozisdk.utils.DDCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Subtitles of a conference: the chosen languages, whether subtitles run, and who hears of commands,
 * messages and state. The conference RPC has no subtitle calls, so requests to the server fail.
 */
@ServiceEngineRestrict(ServiceEngineRestrict.Scope.ALL)
public final class SubtitleServiceImpl extends BaseService implements SubtitleService {
    private final IConfSession confSession;
    private final List<SubtitleCommandObserver> commandObservers = new CopyOnWriteArrayList<>();
    private final List<SubtitleMessageObserver> messageObservers = new CopyOnWriteArrayList<>();
    private final List<SubtitleStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private String speakLanguage;
    private String listenLanguage;
    private boolean active;

    public SubtitleServiceImpl(IConfSession confSession) {
        this.confSession = confSession;
    }

    private void failNoServer(DDCallback callback) {
        if (!rejectIfDestroyed(callback)) {
            CallbackUtil.notifyFail(callback, ErrorInfo.create("subtitle not supported"));
        }
    }

    public final void getSubtitleConfigInfo(DDCallback<SubtitleInfo> callback) {
        if (!rejectIfDestroyed(callback)) {
            CallbackUtil.notifySuccess(callback, null);
        }
    }

    public final void setCurrentSpeakLanguage(String language) {
        speakLanguage = language;
    }

    public final String getCurrentSpeakLanguage() {
        return speakLanguage;
    }

    public final void setCurrentListenLanguage(String language) {
        listenLanguage = language;
    }

    public final String getCurrentListenLanguage() {
        return listenLanguage;
    }

    public final void subscribeSubtitle(String language, DDCallback<SubtitleServiceResult> callback) {
        failNoServer(callback);
    }

    public final void unsubscribeSubtitle(String language, DDCallback<SubtitleServiceResult> callback) {
        failNoServer(callback);
    }

    public final void changeSpeakLanguage(String language, DDCallback<MoziControlCommonResultModel> callback) {
        failNoServer(callback);
    }

    public final void dispatchSubtitleCommand(ConfCommand command) {
        for (SubtitleCommandObserver observer : commandObservers) {
            observer.onReceiveSubtitleCommand(command);
        }
    }

    public final void notifySubtitleStateChange(boolean active) {
        if (this.active == active) {
            return;
        }
        this.active = active;
        for (SubtitleStateObserver observer : stateObservers) {
            observer.onSubtitleStateChange(active);
        }
    }

    public final boolean isSubtitleActive() {
        return active;
    }

    public final void pushSubtitleNotify(DDCallback<SubtitleServiceResult> callback) {
        failNoServer(callback);
    }

    public final void dispatchSubtitleMessage(MoziSubTitleImMsgModel subTitleImMsgModel) {
        for (SubtitleMessageObserver observer : messageObservers) {
            observer.onReceiveSubtitleMessage(subTitleImMsgModel);
        }
    }

    public final void addSubtitleCommandObserver(SubtitleCommandObserver observer) {
        if (observer != null && !commandObservers.contains(observer)) {
            commandObservers.add(observer);
        }
    }

    public final void removeSubtitleCommandObserver(SubtitleCommandObserver observer) {
        commandObservers.remove(observer);
    }

    public final void addSubtitleMessageObserver(SubtitleMessageObserver observer) {
        if (observer != null && !messageObservers.contains(observer)) {
            messageObservers.add(observer);
        }
    }

    public final void removeSubtitleMessageObserver(SubtitleMessageObserver observer) {
        messageObservers.remove(observer);
    }

    public final void addSubtitleStateObserver(SubtitleStateObserver observer) {
        if (observer != null && !stateObservers.contains(observer)) {
            stateObservers.add(observer);
        }
    }

    public final void removeSubtitleStateObserver(SubtitleStateObserver observer) {
        stateObservers.remove(observer);
    }
}
