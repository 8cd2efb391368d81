package unnamed;

import android.content.Context;

import com.alibaba.android.searchengine.proxy.IExecutor;
import com.alibaba.android.searchengine.proxy.IStatisticsUtils;
import com.alibaba.android.searchengine.proxy.ITraceUtils;

/**
 * What the local search engine takes from its host: the context, the debug mode, and the host's
 * workers, log and statistics. Set once at start, read by the engine.
 */
public class SearchEngineConfigurator {
    private static volatile Context sContext;
    private static volatile boolean sDebugMode;
    private static volatile IExecutor sExecutor;
    private static volatile ITraceUtils sTraceUtils;
    private static volatile IStatisticsUtils sStatisticsUtils;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setExecutor(IExecutor executor) {
        sExecutor = executor;
    }

    public static IExecutor getExecutor() {
        return sExecutor;
    }

    public static void setTraceUtils(ITraceUtils traceUtils) {
        sTraceUtils = traceUtils;
    }

    public static ITraceUtils getTraceUtils() {
        return sTraceUtils;
    }

    public static void setStatisticsUtils(IStatisticsUtils statisticsUtils) {
        sStatisticsUtils = statisticsUtils;
    }

    public static IStatisticsUtils getStatisticsUtils() {
        return sStatisticsUtils;
    }
}
