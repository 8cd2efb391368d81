package unnamed;

import com.alibaba.android.avbase.scene.ILiveSceneFactory;
import com.alibaba.android.avbase.scene.LiveType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Which factory makes the scene of each type of live. */
public final class LiveSceneRegistry {
    private static final Map<LiveType, ILiveSceneFactory> FACTORIES = new ConcurrentHashMap<>();

    public static void register(LiveType type, ILiveSceneFactory factory) {
        if (type != null && factory != null) {
            FACTORIES.put(type, factory);
        }
    }

    /** Only the factory that is registered for the type is taken off. */
    public static void unregister(LiveType type, ILiveSceneFactory factory) {
        if (type != null && factory != null) {
            FACTORIES.remove(type, factory);
        }
    }

    public static ILiveSceneFactory getFactory(LiveType type) {
        return type == null ? null : FACTORIES.get(type);
    }
}
