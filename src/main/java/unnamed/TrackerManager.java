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

    public static TrackerManager getCallbackManager() {
        return INSTANCE;
    }

    public static TrackerManager getTracker() {
        return INSTANCE;
    }

    public static Statistics getStatistics() {
        return (Statistics) Doraemon.getArtifact("STATISTICS");
    }

    /** The unify statistics of the type (1: the full-flow statistics). */
    public com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics getUnifyStatistics(int type) {
        return (com.alibaba.doraemon.statistics.unify.FullFlowUnifyStatistics) getStatistics().getUnifyStatistics(type);
    }

    public void ctrlClicked(String ctrlName) {
        ctrlClicked(null, ctrlName, null);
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

    /** A click with its spm part, on a page (its name) or on a view clicked (whose page is not named). */
    public void uploadClickPropsWithSpmD(Object pageOrView, String ctrlName, Map<String, String> params, String spmD) {
        String page = pageOrView instanceof String ? (String) pageOrView : null;
        ctrlClicked(page, spmD == null ? ctrlName : ctrlName + "/" + spmD, params);
    }

    public void commitCountEvent(String module, String point, double value) {
        Statistics statistics = getStatistics();
        if (statistics != null) {
            statistics.commitCountEvent(module, point, value);
        }
    }

    public void commit(String module, String point, com.alibaba.mtl.appmonitor.model.DimensionValueSet dimensionValues,
                       com.alibaba.mtl.appmonitor.model.MeasureValueSet measureValues) {
        Statistics statistics = getStatistics();
        if (statistics != null) {
            statistics.commit(module, point, dimensionValues, measureValues);
        }
    }

    public void commitRateSuccess(String module, String point) {
        Statistics statistics = getStatistics();
        if (statistics != null) {
            statistics.commitRateSuccess(module, point);
        }
    }

    public void commitRateFail(String module, String point, String errorCode, String errorMsg) {
        Statistics statistics = getStatistics();
        if (statistics != null) {
            statistics.commitRateFail(module, point, errorCode, errorMsg);
        }
    }

    /** Records that a control was shown on a page. */
    public void exposureManual(String page, String control, Map<String, String> params) {
        events.add(StringUtils2.concat("exposure/", page, "/", control, params == null ? "" : params));
    }

    /** The callback, dropped once the activity is gone. */
    /** The callback, dropped once the screen is gone (see CallbackProxyFactory). */
    public static <T> T trackCallback(T callback, Class<?> type, android.app.Activity activity) {
        return getInstance().newCallback(callback, type, activity);
    }

    public static <T> T wrap(T callback, Class<?> type, android.app.Activity activity) {
        return getInstance().newCallback(callback, type, activity);
    }

    public static <T> T wrapWithLifecycle(T callback, Class<T> type, android.app.Activity activity) {
        return getInstance().newCallback(callback, type, activity);
    }

    /** Navigation from a context to urls. */
    public static Nav from(android.content.Context context) {
        return new Nav(context);
    }

    /** Opens urls from a context, as view intents. */
    public static final class Nav {
        private final android.content.Context context;

        Nav(android.content.Context context) {
            this.context = context;
        }

        /** Opens the url from an activity, which is told its result under the request code. */
        public void to(String url, int requestCode) {
            if (!(context instanceof android.app.Activity)) {
                to(url);
                return;
            }
            try {
                ((android.app.Activity) context).startActivityForResult(
                        new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)), requestCode);
            } catch (Exception e) {
                AppLogger.log("general", "TrackerManager", "no viewer for " + url);
            }
        }

        public void to(String url) {
            to(url, (com.alibaba.doraemon.navigator.IntentRewriter) null);
        }

        /** Opens the url; the rewriter may add to the intent first. */
        public void to(String url, com.alibaba.doraemon.navigator.IntentRewriter rewriter) {
            if (android.text.TextUtils.isEmpty(url)) {
                return;
            }
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (rewriter != null) {
                intent = rewriter.onIntentRewrite(intent);
            }
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                AppLogger.log("general", "TrackerManager", "no viewer for " + url);
            }
        }
    }

    public void uploadClickPropsWithSpmD(String spm) {
        uploadClickPropsWithSpmD(spm, null);
    }

    /** Registers a monitor point with the statistics artifact. */
    public void register(String module, String point, com.alibaba.mtl.appmonitor.model.DimensionSet dimensions,
            com.alibaba.mtl.appmonitor.model.MeasureSet measures) {
        getStatistics().register(module, point, dimensions, measures);
    }

    /** The callback, bound to the page: it is not called once the page is gone. */
    public static <T> T wrapCallback(T callback, Class<?> type, android.app.Activity page) {
        return ((com.alibaba.doraemon.eventbus.EventButler) com.alibaba.doraemon.Doraemon.getArtifact("EVENTBUTLER")).newCallback(callback, type, page);
    }

    public static com.alibaba.doraemon.eventbus.EventButler getEventButler() {
        return (com.alibaba.doraemon.eventbus.EventButler) com.alibaba.doraemon.Doraemon.getArtifact("EVENTBUTLER");
    }

    public static com.alibaba.doraemon.navigator.Navigator.Route navigateFrom(android.content.Context context) {
        return ((com.alibaba.doraemon.navigator.Navigator) com.alibaba.doraemon.Doraemon.getArtifact("NAVIGATOR")).from(context);
    }

    public void customEvent(String page, String name, Map<String, String> params) {
        customEvent(page + "/" + name, params);
    }

    public static <T> T wrapListener(T callback, Class<?> type, android.app.Activity activity) {
        return getInstance().newCallback(callback, type, activity);
    }

    /** A count event with its argument. */
    public void commitCountEvent(String module, String point, String arg, double value) {
        Statistics statistics = getStatistics();
        if (statistics != null) {
            statistics.commitCountEvent(module, point, arg, value);
        }
    }

    /** The tracker of the activity's navigation (one for the program). */
    public static TrackerManager obtain(android.app.Activity activity) {
        return INSTANCE;
    }

    /** The callback, dropped once the activity is gone (newCallback, as the org pages call it). */
    public static <T> T newCallback(T callback, Class<?> type, android.app.Activity activity) {
        return getInstance().newCallback(callback, type, (Object) activity);
    }

    public static Nav getNavigator(android.content.Context context) {
        return from(context);
    }
}
