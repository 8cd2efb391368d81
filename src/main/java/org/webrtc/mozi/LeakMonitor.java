package org.webrtc.mozi;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Counts the native resources of each type that are alive and tells its handler when a type holds
 * more than its overflow threshold, or, on a check, at least its leaking threshold.
 */
public final class LeakMonitor {
    public interface LeakingHandler {
        void onOverflow(Resource res);

        void onLeaking(Resource res);
    }

    /** The live allocations of one type of resource. */
    public static final class Resource {
        private final String type;
        final Map<String, Integer> allocations = new HashMap<>();
        int overflowThreshold = Integer.MAX_VALUE;
        int leakingThreshold = Integer.MAX_VALUE;

        Resource(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public synchronized Map<String, Integer> getAllocationMap() {
            return new HashMap<>(allocations);
        }

        public synchronized int count() {
            int count = 0;
            for (Integer n : allocations.values()) {
                count += n;
            }
            return count;
        }
    }

    private static volatile boolean enabled;
    private static Executor executor;
    private static LeakingHandler handler;
    private static final Map<String, Resource> resources = new HashMap<>();

    private LeakMonitor() {
    }

    public static void setEnabled(boolean enabled) {
        LeakMonitor.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setExecutor(Executor executor) {
        LeakMonitor.executor = executor;
    }

    public static void setLeakingHandler(LeakingHandler handler) {
        LeakMonitor.handler = handler;
    }

    public static synchronized void setOverflowAndLeakingThreshold(String type, int overflow, int leaking) {
        Resource res = resource(type);
        res.overflowThreshold = overflow;
        res.leakingThreshold = leaking;
    }

    public static synchronized void setOverflowThreshold(String type, int overflow) {
        resource(type).overflowThreshold = overflow;
    }

    /** Tells the handler of each type that holds at least its leaking threshold. */
    public static void checkLeaking() {
        final LeakingHandler leakingHandler = handler;
        if (!enabled || leakingHandler == null) {
            return;
        }
        synchronized (LeakMonitor.class) {
            for (final Resource res : resources.values()) {
                if (res.count() >= res.leakingThreshold) {
                    run(new Runnable() {
                        @Override
                        public void run() {
                            leakingHandler.onLeaking(res);
                        }
                    });
                }
            }
        }
    }

    private static Resource resource(String type) {
        Resource res = resources.get(type);
        if (res == null) {
            res = new Resource(type);
            resources.put(type, res);
        }
        return res;
    }

    private static void run(Runnable runnable) {
        Executor e = executor;
        if (e != null) {
            e.execute(runnable);
        } else {
            runnable.run();
        }
    }
}
