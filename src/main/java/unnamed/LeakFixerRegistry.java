package unnamed;

import com.alibaba.android.dingtalkbase.memory.MemoryLeak;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The known leaks that destroyed screens check and fix.
 */
public class LeakFixerRegistry {
    private static final LeakFixerRegistry INSTANCE = new LeakFixerRegistry();

    public final List<MemoryLeak> leaks = new CopyOnWriteArrayList<>();

    public static LeakFixerRegistry get() {
        return INSTANCE;
    }
}
