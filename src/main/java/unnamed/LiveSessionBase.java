package unnamed;

import com.alibaba.android.avbase.data.ILiveDataListener;
import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.IEventListener;
import com.alibaba.android.avbase.event.ILiveActionListener;
import com.alibaba.android.avbase.event.LiveAction;
import com.alibaba.android.avbase.scene.ILiveScene;
import com.alibaba.android.avbase.scene.LiveSceneViewType;
import com.alibaba.android.avbase.session.ILivePlaySession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What every live play session has: its data, its scene, and the listeners of its events, actions and data. */
public abstract class LiveSessionBase implements ILivePlaySession {
    protected ILiveScene liveScene;
    private final LiveSceneState data = new LiveSceneState();
    private final List<IEventListener> eventListeners = new CopyOnWriteArrayList<>();
    private final List<ILiveActionListener> actionListeners = new CopyOnWriteArrayList<>();
    private final List<ILiveDataListener> dataListeners = new CopyOnWriteArrayList<>();
    LiveSceneViewType sceneViewType;

    @Override
    public LiveSceneState getData() {
        return data;
    }

    public void addEventListener(IEventListener listener) {
        if (listener != null && !eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    public void removeEventListener(IEventListener listener) {
        eventListeners.remove(listener);
    }

    public void addLiveActionListener(ILiveActionListener listener) {
        if (listener != null && !actionListeners.contains(listener)) {
            actionListeners.add(listener);
        }
    }

    public void removeLiveActionListener(ILiveActionListener listener) {
        actionListeners.remove(listener);
    }

    public void addDataListener(ILiveDataListener listener) {
        if (listener != null && !dataListeners.contains(listener)) {
            dataListeners.add(listener);
        }
    }

    public void removeDataListener(ILiveDataListener listener) {
        dataListeners.remove(listener);
    }

    @Override
    public void publishEvent(Event event, Object data) {
        for (IEventListener listener : eventListeners) {
            listener.onEvent(event, data);
        }
    }

    @Override
    public void dispatchActionEvent(LiveAction action, Object data) {
        for (ILiveActionListener listener : actionListeners) {
            listener.onLiveAction(action, data);
        }
    }

    @Override
    public void dispatchDataEvent(LiveDataType type, Object data) {
        for (ILiveDataListener listener : dataListeners) {
            listener.onLiveData(type, data);
        }
    }

    @Override
    public void trySwitchSceneView(LiveSceneViewType type) {
        this.sceneViewType = type;
    }

    @Override
    public void onDestroy() {
        eventListeners.clear();
        actionListeners.clear();
        dataListeners.clear();
    }
}
