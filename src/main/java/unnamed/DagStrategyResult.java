/*
 * Wraps a DAG project and starts it on next(). A listener installed in the constructor logs
 * project and node events, measures how long each node and the whole project take, and passes the
 * events on to an optional observer.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.dingtalk.dag.DAGProjectListener;
import com.alibaba.dingtalk.dag.NodeState;
import com.alibaba.dingtalk.startup.LaunchProjectObserver;
import com.alibaba.dingtalk.startup.strategy.StrategyResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * description: DAG策略策略结果
 */
public final class DagStrategyResult implements StrategyResult {

    /**
     * 工程
     */
    private final DagProject graph;
    /**
     * 观察者
     */
    private LaunchProjectObserver observer;
    /**
     * 启动时间
     */
    private long startTime;
    /**
     * Node callbacks can arrive from pool threads and the main thread, hence the concurrent map;
     * entries are keyed by node name, so two nodes with the same name would overwrite each other.
     */
    private final Map<String, Long> nodeStartTimes = new ConcurrentHashMap<>();// key=taskName

    public DagStrategyResult(DagProject graph) {
        this.graph = graph;
        DAGProjectListener projectListener = new DAGProjectListener() {

            @Override
            public final void onStart(String projectName) {
                LaunchLogger.log("launch","[project] project start: " + projectName);
                // Elapsed realtime keeps counting through deep sleep and is unaffected by
                // wall-clock changes, so the difference is a true duration.
                startTime = SystemClock.elapsedRealtime();
                if (observer != null) {
                    observer.onStart(projectName);
                }
            }

            @Override
            public final void onNodeBegin(String nodeName) {
                if (nodeName == null) {
                    return;
                }
                LaunchLogger.log("launch","[node] node start: " + nodeName);
                if (observer != null) {
                    observer.onTaskBegin(nodeName);
                }
                // The start time is recorded after the observer is told, so the time the observer
                // takes is left out of the node's cost.
                nodeStartTimes.put(nodeName, SystemClock.elapsedRealtime());
            }

            @Override
            public final void onNodeStateChange(String nodeName, NodeState nodeState) {
                if (nodeName == null) {
                    return;
                }
                if (nodeState == null) {
                    return;
                }
                LaunchLogger.log("launch","[node] node: " + nodeName + " --state change: " + nodeState.getStatusString());
            }

            @Override
            public final void onNodeFinish(String nodeName) {
                if (nodeName == null) {
                    return;
                }
                long cost = 0;
                // Removing the entry keeps the map from growing. For example, a node that began at
                // 1000 ms and finishes at 1250 ms costs 250, while a node whose begin was never
                // seen is reported as 0.
                Long start = nodeStartTimes.remove(nodeName);
                if (start != null) { //得到任务耗时
                    cost = SystemClock.elapsedRealtime() - start;
                }
                LaunchLogger.log("launch","[node] node finish: " + nodeName + " [cost] " + cost);
                if (observer != null) {
                    observer.onTaskFinish(nodeName, cost);
                }
            }

            @Override
            public final void onFinish(String projectName) {
                // Measured from the onStart timestamp; if onStart never ran, startTime is still 0
                // and the figure is the full elapsed realtime.
                long cost = SystemClock.elapsedRealtime() - startTime;
                LaunchLogger.log("launch","[project] project finish: " + projectName + " [cost]: " + cost);
                if (observer != null) {
                    observer.onFinish(projectName);
                }
            }
        };
        // The listener is attached at construction, so it is already in place when next() starts
        // the project.
        this.graph.listeners.add(projectListener);
    }

    @Override
    public final void next() {
        if (graph != null) {
            graph.start();
        }
    }

    @Override
    public final void next(LaunchProjectObserver observer) {
        // The observer is stored before the start, because the listener reads it as soon as events
        // fire.
        this.observer = observer;
        this.next();
    }

}
