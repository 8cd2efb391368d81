/*
 * Sets up the local search engine in the main process. It gives SearchEngineConfigurator a
 * context, a debug flag, a thread executor, a logging bridge and a duration-statistics bridge,
 * then starts the engine through SearchInterface. The statistics bridge registers its measures
 * lazily on first use. A user already logged in at launch is reported to search right after the
 * engine starts.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.search.base.SearchInterface;
import com.alibaba.android.searchengine.proxy.IExecutor;
import com.alibaba.android.searchengine.proxy.IStatisticsUtils;
import com.alibaba.android.searchengine.proxy.ITraceUtils;
import com.alibaba.dingtalk.startup.LaunchContext;
import com.alibaba.dingtalk.startup.process.Process;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.Measure;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.wukong.auth.AuthService;

import java.util.List;

/**
 * Desc: 初始化搜索引擎.
 */
public class SearchEngineInitTask extends TimedLaunchTask {
    @Override
    public final List<Process> loadProcesses() {
        // Registers this task for Process.MAIN alone; other processes never run the search engine
        // setup.
        return LaunchUtils.toNonNullList(new Process[]{Process.MAIN});
    }

    @Override
    public final void execute(LaunchContext context) {
        // local search sdk
        SearchEngineConfigurator.setContext(context.context);
        SearchEngineConfigurator.setDebugMode(Doraemon.getRunningMode() == Doraemon.MODE_DEBUG);
        SearchEngineConfigurator.setExecutor(new IExecutor() {
            @Override
            public void execute(String name, int priority, Runnable runnable) {
                // Work with an empty name or a null runnable is dropped silently. Otherwise each
                // piece of work gets its own named thread at the given priority.
                if (!TextUtils.isEmpty(name) && runnable != null) {
                    ActivityUtils2.newThread(name, priority).start(runnable);
                }
            }
        });
        SearchEngineConfigurator.setTraceUtils(new ITraceUtils() {
            @Override
            public void trace(String tag, String op, String message) {
                AppLogger.log(tag, op, message);
            }
        });
        SearchEngineConfigurator.setStatisticsUtils(new IStatisticsUtils() {
            // Stays null until the first start or end call, which triggers registerMeasures.
            private Statistics statistics;

            // Registers two measure sets under the SearchEngine module, search_index and
            // search_table. Each holds one cost measure bounded to the range 1.0 through 10000.0.
            private void registerMeasures() {
                statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
                MeasureSet indexSet = MeasureSet.create();
                Measure indexMeasure = new Measure("cost");
                indexMeasure.setRange(1.0, 10000.0);
                indexSet.addMeasure(indexMeasure);
                statistics.register("SearchEngine", "search_index", indexSet);

                MeasureSet tableSet = MeasureSet.create();
                Measure tableMeasure = new Measure("cost");
                tableMeasure.setRange(1.0, 10000.0);
                tableSet.addMeasure(tableMeasure);
                statistics.register("SearchEngine", "search_table", tableSet);
            }

            @Override
            public void startDurationStatistics(String statisticValue) {
                // Whichever of start or end is called first performs the registration. After that
                // the field is set, so later calls go straight to the statistics artifact.
                if (statistics == null) {
                    registerMeasures();
                }
                statistics.startDurationStatistics("SearchEngine",
                        statisticValue, "cost");
            }

            @Override
            public void endDurationStatistics(String statisticValue) {
                if (statistics == null) {
                    registerMeasures();
                }
                statistics.endDurationStatistics("SearchEngine",
                        statisticValue, "cost");
            }
        });

        // Called after every configurator setter above, so the engine starts with those values
        // already in place.
        SearchInterface.getInstance().initSearchEngine();
        // Logged-out launches skip onUserLoggedIn.
        if (AuthService.getInstance().isLogin()) {
            SearchInterface.getInstance().onUserLoggedIn();
        }
    }

    @Override
    public String getName() {
        return "SearchEngineInitTask";
    }
}
