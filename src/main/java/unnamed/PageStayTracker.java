/*
 * Measures how long an H5 page stays shown and reports the time through the hosting context when
 * that context implements the auto-tracking interface. pageOpen marks the state active and records
 * a server-time start. pagePause, pageDDError and pageReloadUrl all go through trackStayTime,
 * which computes the elapsed time, clears active, passes the time to reportStayTime and restarts
 * the clock. The track page name and extra params are static, so they are shared by all instances
 * and cleared after each report. Their setters must therefore be called before the leave event
 * that should carry them.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.lightapp.runtime.IH5TrackAuto;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.alibaba.lightapp.runtime.webview.H5StayTimeAction;
import com.selrovel.protocol.android.LWP;

import java.util.HashMap;
import java.util.Map;

public final class PageStayTracker implements H5StayTimeAction {
    public Context context;
    private StayState state;
    private String pageUrl;
    private static String trackPageName;
    private static Map<String, String> extraParams;

    public PageStayTracker() {
        this.state = new StayState();
    }
    public PageStayTracker(Context context, String url) {
        this();
        this.context = context;
        this.pageUrl = url;
    }

    @Override
    public final void pageOpen() {
        // The context is told about the page entry even when there is no state to time it.
        if (this.state != null) {
            this.state.active = true;
            this.state.startTime = LWP.currentServerTime();
        }
        if (context instanceof IH5TrackAuto) {
            final String pageName = buildPageName(this.pageUrl);
            ((IH5TrackAuto) context).h5trackPageEnter(pageName);
        }
    }

    @Override
    public final void pagePause(String url) {
        // onPause, check previous active.
        if (!TextUtils.isEmpty(url)) {
            this.pageUrl = url;
        }
        this.trackStayTime();
    }

    /**
     * Reports the time spent on the current URL, then starts a fresh timing for the same URL as
     * the error page.
     */
    @Override
    public final void pageDDError() {
        this.trackStayTime();
        // restart to track for error page
        this.pageOpen();
    }

    /**
     * The old URL's stay is reported first, so the time is attributed to the page that was
     * actually shown before the new one is opened.
     */
    @Override
    public final void pageReloadUrl(String oldUrl, String newUrl) {
        // calculate old url
        this.pagePause(oldUrl);

        // re-enter
        if (!TextUtils.isEmpty(newUrl)) {
            this.pageUrl = newUrl;
        }
        this.pageOpen();
    }

    private void trackStayTime() {
        // A startTime of 0 means pageOpen never ran. Because active is cleared after a report, a
        // second pause without a new pageOpen reports nothing.
        if (this.state == null || !this.state.active || this.state.startTime == 0) {
            return;
        }

        long costTime = LWP.currentServerTime() - this.state.startTime;
        // A zero or negative span, for example when the server time has not advanced, returns
        // early and leaves active set, so a later pause can still report.
        if (costTime <= 0) {
            return;
        }

        if (this.pageUrl == null) {
            return;
        }

        RuntimeTrace.trace("H5", this.pageUrl, "H5StayTimeHelper", StringUtils.getAppendString(" url : ", this.pageUrl, "; costTime : ", String.valueOf(costTime)));

        this.state.active = false;
        reportStayTime(this.pageUrl, costTime);

        // restart
        this.state.startTime = LWP.currentServerTime();
    }

    private void reportStayTime(final String url, final long stayTime) {
        final String stayString = String.valueOf(stayTime);
        String version = "_null";
        try {
            // If the version lookup throws, "_null" is reported as the version.
            version = ActivityUtils2.getVersionName(AppContextHolder.getInstance().getContext());
        } catch (Throwable throwable) {
            RuntimeTrace.trace("H5", pageUrl, "H5StayTimeHelper_ERROR", throwable);
        }
        Map<String, String> params = new HashMap<String, String>();
        try {
            params.put("is_auto_log", "Y");
            params.put("ddurl", url);
            params.put("dd_version", version);
            if (extraParams != null) {
                // This is added after the fixed keys, so an extra param with the same name
                // overrides is_auto_log, ddurl or dd_version.
                params.putAll(extraParams);
            }
        } catch (Throwable t4) {
            // ignored
        }

        RuntimeTrace.trace("H5", pageUrl, "H5StayTimeHelper", StringUtils.getAppendString(" pageName : ", buildPageName(url),"; stayString : ", stayString,"; url : ", url,"; version : ", version));

        try {
            if (context instanceof IH5TrackAuto) {
                ((IH5TrackAuto) context).h5trackPageLeave(trackPageName, params);
            }
        } catch (Throwable t3) {
            RuntimeTrace.trace("H5", pageUrl, "H5StayTimeHelper_ERROR", t3);
        }

        // This runs whether or not the leave event was sent, so the name and params apply to one
        // report only.
        reset();
    }

    private static void reset() {
        trackPageName = null;
        extraParams = null;
    }

    private String buildPageName(String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                String host = uri.getHost();
                String path = uri.getPath();
                String replaceAll = "";
                String replaceAll2 = host != null ? host.replaceAll("\\.", "_") : replaceAll;
                if (path != null) {
                    replaceAll = path.replaceAll("/", "_");
                }
                if (replaceAll != null) {
                    replaceAll = replaceAll.replaceAll("\\.", "_");
                }
                if (replaceAll.length() > 0 && '_' == replaceAll.charAt(replaceAll.length() - 1)) {
                    replaceAll = replaceAll.substring(0, replaceAll.length() - 1);
                }
                String concat = StringUtils.getAppendString("Page_", replaceAll2, replaceAll);
                return concat;
            } catch (Throwable throwable) {
                RuntimeTrace.trace("H5", pageUrl, "H5StayTimeHelper_ERROR", throwable);
            }
        }

        return "Page_null";
    }

    final class StayState {
        boolean active;
        long startTime;

        StayState() {
            this.active = false;
        }
    }

    public static void setTrackPageName(String trackPageName2) {
        trackPageName = trackPageName2;
        RuntimeTrace.trace("H5", null, "H5StayTimeHelper", "updateTrackPageName : ".concat(String.valueOf(trackPageName)));
    }

    public static void setExtraParams(Map<String, String> map) {
        extraParams = map;
    }

    /**
     * Tracking is always on outside release mode. In release mode it depends on the named feature
     * switch.
     */
    public static boolean shouldTrack() {
        if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
            return true;
        }
        return FeatureSwitch.isEnabled("ga_6510x_h5_staytime_track_android");
    }
}
