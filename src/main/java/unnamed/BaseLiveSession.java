/*
 * Abstract base for live sessions that owns the current LiveState and three listener lists (state,
 * error, stats). The other overridden ILiveSession methods get empty bodies or default results of
 * false, 0 or null, so subclasses override only what they support. setLiveState records a
 * transition and reports it to state listeners, while subclasses call dispatchError and
 * dispatchStats to fan out errors and stats batches. Listeners are kept in copy-on-write lists, so
 * adding or removing one during a dispatch never disturbs the loop in progress.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.models.LinkMicConfUserModel;
import com.alibaba.android.dingtalk.live.rpc.objects.StartLiveRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.LiveMemberWatcher;
import com.alibaba.android.mcslive.commands.CommandType;
import com.alibaba.android.mcslive.commands.CommandTypeV2;
import com.alibaba.android.mcslive.data.LiveInfo;
import com.alibaba.android.mcslive.error.ErrorListener;
import com.alibaba.android.mcslive.services.CaptureService;
import com.alibaba.android.mozisdk.conf.ConfCommand;
import com.alibaba.android.mozisdk.conf.ConfInfo;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.mozi.session.MediaControl;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import owt.base.utils.SdkStatsList;

public abstract class BaseLiveSession implements ILiveSession {

    /**
     * Copy-on-write lists iterate over a snapshot, so a listener that removes itself inside its
     * callback causes no ConcurrentModificationException.
     */
    protected List<LiveStateListener> stateListeners = new CopyOnWriteArrayList<>();
    protected List<ErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    protected List<LiveSdkStatsListener> statsListeners = new CopyOnWriteArrayList<>();
    /**
     * Null until the first setLiveState call, so getState can return null and the first transition
     * reports null as its old state.
     */
    private LiveState state;

    public void setLiveState(LiveState newState) {
        // String.valueOf keeps the log line readable when either state is null.
        DDLog.d("BaseLiveSession", StringUtils3.join("switchLiveState, from ", String.valueOf(state), " to ", String.valueOf(newState)));

        // Setting the same state again returns before any listener runs, so listeners see only
        // real transitions; calling setLiveState(Ended) twice notifies them once.
        if (state == newState) {
            return;
        }

        LiveState oldState = state;

        // Assigned before notifying, so a listener that calls getState inside onStateChange
        // already sees the new state.
        state = newState;

        // The loop walks a private copy, so listeners added or removed by a callback take effect
        // from the next transition.
        LinkedList<LiveStateListener> listeners = new LinkedList<>(stateListeners);
        for (LiveStateListener listener : listeners) {
            if (listener != null) {
                listener.onStateChange(oldState, newState);
            }
        }
    }

    @Override
    public void addErrorListener(ErrorListener listener) {
        // The contains check makes a repeated add a no-op, so each listener gets one call per
        // error; a null listener is not rejected here, which is why dispatchError skips null
        // entries.
        if (errorListeners != null && !errorListeners.contains(listener)) {
            errorListeners.add(listener);
        }
    }

    @Override
    public void removeErrorListener(ErrorListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        if (listener != null) {
            errorListeners.remove(listener);
        }
    }

    /**
     * Final so every subclass reports errors the same way; a null error is dropped without calling
     * anyone.
     */
    protected final void dispatchError(CodePair error) {
        if (error != null) {
            for (ErrorListener listener : errorListeners) {
                if (listener != null) {
                    listener.onError(error);
                }
            }
        }
    }

    @Override
    public void addLiveSdkStatsListener(LiveSdkStatsListener listener) {
        // Same duplicate rule as error listeners: one registration, one onStats call per batch.
        if (statsListeners != null && !statsListeners.contains(listener)) {
            statsListeners.add(listener);
        }
    }

    @Override
    public void removeLiveSdkStatsListener(LiveSdkStatsListener listener) {
        if (listener != null) {
            statsListeners.remove(listener);
        }
    }

    /**
     * Subclasses pass each stats batch here; a null batch reaches no listener.
     */
    protected final void dispatchStats(SdkStatsList list) {
        if (list != null) {
            for (LiveSdkStatsListener listener : statsListeners) {
                if (listener != null) {
                    listener.onStats(list);
                }
            }
        }
    }

    @Override
    public void addLiveStateListener(LiveStateListener listener) {
        // Unlike the error and stats adders, this one also refuses null listeners.
        if (listener != null && !stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    @Override
    public void removeLiveStateListener(LiveStateListener listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    @Override
    public LiveState getState() {
        return state;
    }

    /**
     * Lifecycle and command hooks from here on do nothing in the base class; a subclass that does
     * not override them silently ignores the call.
     */
    @Override
    public void onUniformLiveCreate(StartLiveRspObject startLiveRspObject, DDCallback callback) {

    }

    @Override
    public void onUniformLiveCreate(LiveInfoObject liveInfoObject, DDCallback callback) {

    }

    @Override
    public void onMemberCommand(String memberUid, int operType, String operParams) {
    }

    @Override
    public void createLive(CreateLiveParams createLiveParams, DDCallback<StartLiveRspObject> callback) {
    }

    @Override
    public void setVideoEncoderBitrate(long mediaType) {
    }

    @Override
    public void stopAudioShare() {
    }

    @Override
    public void startAudioShare(final DDCallback<Object> callback) {

    }

    @Override
    public void receiveCommand(ConfCommand command) {
    }

    @Override
    public void setSwitchToFans(boolean isSwitchToFans) {
    }

    @Override
    public void clearUserStatus() {
    }

    @Override
    public void setUserStatus(String userId, Integer value) {
    }

    @Override
    public void removeUserStatus(String userId) {
    }

    @Override
    public void removeMemberCommandListener(MemberCommandListener memberCommandListener) {
    }

    @Override
    public void removeLayoutChangeListener(LiveInfo.LayoutChangeListener layoutChangeListener) {
    }

    @Override
    public void addLayoutChangeListener(LiveInfo.LayoutChangeListener layoutChangeListener) {
    }

    /**
     * Query defaults: booleans are false, ints 0 and objects null, so callers of getConfInfo,
     * getMediaControl, getApplyMemberList and similar getters must handle null when a subclass
     * does not override them.
     */
    @Override
    public boolean isMultiLink() {
        return false;
    }

    @Override
    public boolean isSwitchToFans() {
        return false;
    }

    @Override
    public ConfInfo getConfInfo() {
        return null;
    }

    /**
     * Two toggleMic overloads exist, taking the StateCause of LiveMember or of ConfMember; both
     * are no-ops here.
     */
    @Override
    public void toggleMic(boolean b, LiveMember.StateCause cause) {

    }

    @Override
    public int getEndCode() {
        return 0;
    }

    @Override
    public boolean hasUserExceedLimit() {
        return false;
    }

    @Override
    public List<ApplyMember> getApplyMemberList() {
        return null;
    }

    @Override
    public int getUserStatus(String peerUid) {
        return 0;
    }

    @Override
    public boolean isLinkerOn(String userId) {
        return false;
    }

    @Override
    public MediaControl getMediaControl() {
        return null;
    }

    @Override
    public CaptureService getCaptureService() {
        return null;
    }

    @Override
    public void removeApplyMemberListener(LiveInfo.ApplyListChangeListener listener) {
    }

    @Override
    public void addApplyMemberListener(LiveInfo.ApplyListChangeListener listener) {
    }

    @Override
    public void removeApplyMember(String memberUid) {

    }

    @Override
    public void accept(LiveAcceptRequest accept, DDCallback callback) {

    }

    @Override
    public List<Long> getLinkMicUserIds() {
        return null;
    }

    @Override
    public void removeMember(String memberUid) {

    }

    @Override
    public void setConfMediaFlag(int mediaFlag) {

    }

    @Override
    public void addMemberCommandListener(MemberCommandListener listener) {

    }

    @Override
    public void toggleMic(boolean on, ConfMember.StateCause stateCause) {

    }

    @Override
    public LiveMember getMemberByPid(String pid) {
        return null;
    }

    @Override
    public String getPeerUid() {
        return null;
    }

    @Override
    public void onMemberJoinConf(LinkMicConfUserModel member) {

    }

    @Override
    public void removeMemberSortListener(MemberSortListener listener) {

    }

    @Override
    public void addMemberSortListener(MemberSortListener listener) {

    }

    @Override
    public void changeLayoutType(final LiveInfo.LayoutType layoutType, String sessionId) {

    }

    @Override
    public void switchLayout(String toggleType, String sessionId) {

    }

    @Override
    public LiveInfo.LayoutType getLayoutType() {
        return null;
    }

    @Override
    public LiveMember getMainScreenMember() {
        return null;
    }

    @Override
    public void addLiveMemberListener(LiveMemberWatcher.LiveMemberListener listener) {
    }

    @Override
    public void removeLiveMemberListener(LiveMemberWatcher.LiveMemberListener listener) {
    }

    @Override
    public String getLiveStreamId() {
        return null;
    }

    @Override
    public String getLiveUrl() {
        return null;
    }


    /**
     * muteFans is overloaded for CommandType and CommandTypeV2 commands; neither overload does
     * anything in the base class.
     */
    @Override
    public void muteFans(CommandType commandType, List<Long> mutes) {

    }

    @Override
    public void muteFans(CommandTypeV2 type, List<Long> mutes) {

    }
}
