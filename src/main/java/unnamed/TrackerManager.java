package unnamed;

import com.alibaba.doraemon.statistics.Statistics;

import com.alibaba.doraemon.Doraemon;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records the user-behaviour events of the app: clicks and custom events, by page and name.
 */
public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void ctrlClicked(String page, String ctrlName, Map<String, String> params) {
        String event = StringUtils2.concat(page == null ? "" : page + "/", ctrlName, params == null ? "" : params);
        events.add(event);
        Log.d("TrackerManager", "click " + event);
    }

    /**
     * The events recorded so far in this process, oldest first.
     */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    /** The callback, dropped once its screen is gone. */
    public <T> T newCallback(T callback, Class<?> type, Object owner) {
        return CallbackProxyFactory.create(callback, type, owner);
    }

    public static TrackerManager getTracker() {
        return INSTANCE;
    }

    public static Statistics getStatistics() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    public void ctrlClicked(String ctrlName, Map<String, String> params) {
        ctrlClicked(null, ctrlName, params);
    }

    public void uploadClickPropsWithSpmD(String spm, Map<String, String> params) {
        ctrlClicked("spm", spm, params);
    }

    public void customEvent(String name, Map<String, String> params) {
        String event = StringUtils2.concat("custom/", name, params == null ? "" : params);
        events.add(event);
        Log.d("TrackerManager", event);
    }

    public void uploadClickPropsWithSpmD(String page, String ctrlName, Map<String, String> params, String spmD) {
        ctrlClicked(page, spmD == null ? ctrlName : ctrlName + "/" + spmD, params);
    }

    public void uploadClickPropsWithSpmD(String spm) {
        uploadClickPropsWithSpmD(spm, null);
    }

    /** A manual exposure of the spm with its data. */
    public void exposureManual(String spm, String data, Map<String, String> params) {
        String event = StringUtils2.concat("exposure/", spm, "/", data, params == null ? "" : params);
        events.add(event);
        Log.d("TrackerManager", event);
    }

    /** Registers a monitor point with the statistics artifact. */
    public void register(String module, String point, com.alibaba.mtl.appmonitor.model.DimensionSet dimensions,
            com.alibaba.mtl.appmonitor.model.MeasureSet measures) {
        getStatistics().register(module, point, dimensions, measures);
    }
}
