package unnamed;

import com.alibaba.android.dingtalk.livebase.LiveListChangeListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps those who listen to the list of lives going on in the person's groups. */
public final class LiveListManager {
    private static final LiveListManager INSTANCE = new LiveListManager();

    public final List<LiveListChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static LiveListManager getInstance() {
        return INSTANCE;
    }
}
