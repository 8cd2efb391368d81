package com.alibaba.dingtalk.flashminutes.engine;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailRequestModel;
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesDetailResponseModel;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.FlashMinutesLogger;
import unnamed.FlashMinutesRpcImpl;

/**
 * Holds the one minutes record the detail screen shows: loads it from the minutes server, keeps
 * its state (Init, Loading, Loaded, Deleted) and tells the state listeners of each change.
 */
public final class FlashMinutesEngine {

    public enum FlashMinutesState { Init, Loading, Loaded, Deleted }

    public interface OnEngineStateChangeListener {
        void onEngineStateChanged(FlashMinutesState oldState, FlashMinutesState newState);
    }

    public static final FlashMinutesEngine instance = new FlashMinutesEngine();

    private final CopyOnWriteArrayList<OnEngineStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private FlashMinutesState state = FlashMinutesState.Init;
    private IFlashMinutes flashMinutes;
    /** The id and time of the latest load; an answer for an older load is dropped. */
    private String loadingId;
    private long loadingTime;

    public static FlashMinutesEngine getInstance() {
        return instance;
    }

    public IFlashMinutes getFlashMinutes() {
        return flashMinutes;
    }

    public FlashMinutesState getState() {
        return state;
    }

    public void addOnStateListener(OnEngineStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnStateListener(OnEngineStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void loadFlashMinutes(final String minutesId, Integer bizType, final long loadTime) {
        loadingId = minutesId;
        loadingTime = loadTime;
        setState(FlashMinutesState.Loading);
        MinutesDetailRequestModel request = new MinutesDetailRequestModel();
        // An offline recording's detail is opened by its task id (as the record list opens it).
        if (bizType != null && bizType == FlashMinutesBizType.OfflineFlashMinutes.getType() && minutesId.matches("\\d+")) {
            request.taskId = Long.valueOf(minutesId);
        } else {
            request.uuid = minutesId;
        }
        new FlashMinutesRpcImpl().getFlashMinutesDetail(request, new RequestCallback<MinutesDetailResponseModel>() {
            @Override
            public void onLoadSuccess(MinutesDetailResponseModel result) {
                if (!minutesId.equals(loadingId) || loadTime != loadingTime) {
                    return;
                }
                Integer code = result == null ? null : result.statusCode;
                if (code != null && code == 200 && result.data != null) {
                    flashMinutes = new FlashMinutes(FlashMinutesUniqueInfo.of(result), result.data);
                    setState(FlashMinutesState.Loaded);
                } else if (code != null && code == 403) {
                    flashMinutes = new NoAccessFlashMinutes(FlashMinutesUniqueInfo.of(result));
                    setState(FlashMinutesState.Loaded);
                } else if (code != null && code == 404) {
                    flashMinutes = null;
                    setState(FlashMinutesState.Deleted);
                } else {
                    onException(code == null ? "" : code.toString(), result == null ? null : result.message, null);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                FlashMinutesLogger.log("FlashMinutesEngine", "load " + minutesId + " failed: " + code + ", " + reason);
                if (minutesId.equals(loadingId) && loadTime == loadingTime) {
                    flashMinutes = null;
                    setState(FlashMinutesState.Init);
                }
            }
        });
    }

    /** Drops the record that load (id, time) brought, unless a later load has replaced it. */
    public void unloadFlashMinutes(String minutesId, long loadTime) {
        if (minutesId.equals(loadingId) && loadTime == loadingTime) {
            loadingId = null;
            flashMinutes = null;
            setState(FlashMinutesState.Init);
        }
    }

    private void setState(FlashMinutesState newState) {
        FlashMinutesState oldState = state;
        state = newState;
        for (OnEngineStateChangeListener listener : listeners) {
            listener.onEngineStateChanged(oldState, newState);
        }
    }
}
