package unnamed;

import com.alibaba.android.avbase.data.LiveDataType;
import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.event.IEventListener;

import java.util.concurrent.CopyOnWriteArrayList;

/** A scene's data: the state of the live it plays and the bus its events go out on to the scene's listeners. */
public final class LiveDataManager {
    public final LiveSceneState sceneState;
    public final EventBus eventBus = new EventBus();

    public LiveDataManager(LiveSceneState sceneState) {
        this.sceneState = sceneState;
    }

    /** The watch count changed: kept and told to the listeners. */
    public void updateWatchCount(int count) {
        sceneState.setUv(count);
        PlayerManager.SingletonHolder.getInstance().dispatchDataEvent(LiveDataType.LIVE_DATA_WATCH_COUNT, Integer.valueOf(count));
    }

    /** The scene's listeners, each told every event published. */
    public static final class EventBus {
        private final CopyOnWriteArrayList<IEventListener> listeners = new CopyOnWriteArrayList<>();

        public void addListener(IEventListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(IEventListener listener) {
            listeners.remove(listener);
        }

        public void publishEvent(Event event, Object data) {
            for (IEventListener listener : listeners) {
                listener.onEvent(event, data);
            }
        }
    }
}
