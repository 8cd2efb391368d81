package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.HttpDnsHelper;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Track HttpDns usage, keep in mind to sampling.
 */
public final class HttpDnsTracker {
    /**
     * Keeps record of the last visit time in elapsedRealtime millis.
     */
    public static final ConcurrentMap<String, Long> lastVisitTimes = new ConcurrentHashMap<String, Long>();
    /**
     * Keeps record of hosts that already visited
     */
    public static final CopyOnWriteArraySet<String> visitedHosts = new CopyOnWriteArraySet<String>();
    /**
     * One shared Random serves all threads; java.util.Random is safe for concurrent use.
     */
    private static Random random = new Random();

    static {
        // Registration runs once, when the class loads. If the artifact is missing at that point,
        // it is never registered, though commits are still attempted later. Every dimension and
        // measure set elsewhere in this class is declared here.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null != statistics) {
            try {
                MeasureSet measureSet = MeasureSet.create();
                measureSet.addMeasure("ttl");
                measureSet.addMeasure("firstVisitGap");

                DimensionSet dimensionSet = DimensionSet.create();
                dimensionSet.addDimension("host");
                dimensionSet.addDimension("callType");
                dimensionSet.addDimension("hit");
                dimensionSet.addDimension("firstVisit");
                dimensionSet.addDimension("dnsType");
                dimensionSet.addDimension("requestPath");
                dimensionSet.addDimension("IpType");
                dimensionSet.addDimension("trackType");

                statistics.register("HttpDns",
                        "HttpDnsTrack", dimensionSet, measureSet);
            } catch (Throwable throwable) {
                // Ignore.
            }
        }
    }

    /**
     * Record timestamp for given hosts for track the frequency of hosts visit.
     *
     * @param hosts hosts to be recorded
     */
    public static void recordHostTimestamps(List<String> hosts) {
        if (null == hosts || hosts.isEmpty()) {
            return;
        }
        // One timestamp is used for all hosts and for both ip-type keys, so v4 and v6 gaps are
        // measured from the same moment.
        long snapshot = SystemClock.elapsedRealtime();
        for (String host : hosts) {
            if (!TextUtils.isEmpty(host)) {
                // Separate keys let v4 and v6 each report their own first visit.
                lastVisitTimes.put(toV4Key(host), snapshot);
                lastVisitTimes.put(toV6Key(host), snapshot);
            }
        }
    }

    /**
     * Track v4 access of the given host. The suffix will be inserted to indicate ipType.
     *
     * @param callType Type of the access
     * @param host     host visited by v4
     */
    public static void trackV4Access(String callType, String host) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(callType)) {
            // hit is true only for the callType "HostAsyncHit"; every other callType reports
            // false.
            trackAccess(callType, host, toV4Key(host), "HostAsyncHit".equals(callType), "v4");
        }
    }

    /**
     * Track v6 access of the given host. The suffix will be inserted to indicate ipType.
     *
     * @param callType Type of the access
     * @param host     host visited by v6
     */
    public static void trackV6Access(String callType, String host) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(callType)) {
            // hit is true only for the callType "HostV6AsyncHit".
            trackAccess(callType, host, toV6Key(host), "HostV6AsyncHit".equals(callType), "v6");
        }
    }

    /**
     * Track the access with given parameters. It only commits data when {@link #shouldSample} returns true.
     * The commit operation will be ignored if {@link Statistics} artifact is not available.
     *
     * @param callType  access type
     * @param host      host that accessed
     * @param key       key that used to track last visit time and visit state
     * @param hit       indicate whether the query result hits cache
     * @param v6Visited the ip type of the query, "v4" or "v6"
     */
    private static void trackAccess(String callType, String host, String key, boolean hit, String v6Visited) {
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(callType)) {
            return;
        }
        DimensionValueSet dimensionSet = DimensionValueSet.create();
        dimensionSet.setValue("host", host);
        dimensionSet.setValue("callType", callType);
        dimensionSet.setValue("hit", String.valueOf(hit));
        dimensionSet.setValue("trackType", "visit");
        dimensionSet.setValue("IpType", v6Visited);
        // Stays empty unless this is a counted first visit.
        MeasureValueSet measureSet = MeasureValueSet.create();

        // Nothing in this class removes keys, so a key reports firstVisit=true at most once per
        // process.
        if (!visitedHosts.contains(key)) {
            long curTime = SystemClock.elapsedRealtime();
            Long lastTime = lastVisitTimes.get(key);
            // With no recorded time, now is stored and the gap is about 0, so this access reports
            // false. A later access can still count.
            if (null == lastTime) {
                lastTime = SystemClock.elapsedRealtime();
                lastVisitTimes.put(key, lastTime);
            }

            long diff = curTime - lastTime;
            // Example: recorded at 5000 ms and accessed at 7500 ms gives a gap of 2500 and
            // firstVisit=true. A gap of 1000 ms or less leaves the key unvisited, so a later
            // access can still count.
            if (diff > 1000L && visitedHosts.add(key)) {
                measureSet.setValue("firstVisitGap", diff);
                dimensionSet.setValue("firstVisit", "true");
            } else {
                dimensionSet.setValue("firstVisit", "false");
            }
        } else {
            dimensionSet.setValue("firstVisit", "false");
        }

        // visitedHosts is already updated, but sampling happens only inside commitTrack. Most
        // first visits are therefore consumed without ever being committed.
        commitTrack(dimensionSet, measureSet);
    }

    /**
     * Track the request to given URL. The URL is expected to contains <code>host</code> and <code>query</code> field which
     * identify the queried host and whether v6 should be used.
     *
     * @param url the url to request
     */
    public static void trackRequest(String url) {
        try {
            Uri uri = Uri.parse(url);
            String requestType = uri.getLastPathSegment();
            String hosts = uri.getQueryParameter("host");
            String isv6 = uri.getQueryParameter("query");
            String[] hostParts = null;
            if (!TextUtils.isEmpty(hosts)) {
                // "a,,b" yields an empty host that is committed like any other, while trailing
                // empty parts such as in "a,b," are dropped by split.
                hostParts = hosts.split(",");
            }

            if (hostParts != null && hostParts.length > 0) {
                DimensionValueSet dimensionSet = DimensionValueSet.create();
                dimensionSet.setValue("requestPath", requestType);
                // The query value is passed through raw; "v4" is used only when it is missing or
                // empty.
                dimensionSet.setValue("IpType", TextUtils.isEmpty(isv6) ? "v4" : isv6);
                dimensionSet.setValue("trackType", "request");
                MeasureValueSet measureSet = MeasureValueSet.create();

                for (String host : hostParts) {
                    // The dimension set is reused with only the host overwritten, and each commit
                    // is sampled on its own.
                    dimensionSet.setValue("host", host);
                    commitTrack(dimensionSet, measureSet);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls {@link #trackResult} on each result of the given result list.
     */
    public static void trackResultList(HttpDnsHelper.HTTPDNSResultList resultList) {
        if (resultList != null && resultList.dns != null) {
            for (HttpDnsHelper.HTTPDNSResultExt result : resultList.dns) {
                if (result != null) {
                    trackResult(result);
                }
            }
        }
    }

    /**
     * Tracks a successful resolution with a positive ttl.
     */
    public static void trackResult(HttpDnsHelper.HTTPDNSResultExt result) {
        // Results without a host or with a ttl of 0 or less are not tracked.
        if (result != null && !TextUtils.isEmpty(result.host) && result.ttl > 0) {
            DimensionValueSet dimensionSet = DimensionValueSet.create();
            dimensionSet.setValue("host", result.host);
            dimensionSet.setValue("dnsType", String.valueOf(result.type));
            dimensionSet.setValue("trackType", "success");

            MeasureValueSet measureSet = MeasureValueSet.create();
            measureSet.setValue("ttl", result.ttl);
            commitTrack(dimensionSet, measureSet);
        }
    }

    /**
     * Commits the track to {@link Statistics} when the sampling condition is fit.
     *
     * @param dimensionSet dimension set passed to {@link Statistics}
     * @param measureSet   measure set passed to {@link Statistics}
     */
    private static void commitTrack(DimensionValueSet dimensionSet, MeasureValueSet measureSet) {
        if (!shouldSample()) {
            return;
        }

        // The artifact is looked up on every commit, so one that becomes available after class
        // load is still used.
        Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
        if (null == statistics) {
            return;
        }

        try {
            statistics.commit("HttpDns",
                    "HttpDnsTrack", dimensionSet, measureSet);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the key used to track v4 for {@link #lastVisitTimes} and {@link #visitedHosts}.
     *
     * @param host the host
     * @return key bound with host
     */
    private static String toV4Key(String host) {
        return host + ":V4";
    }

    /**
     * Gets the key used to track v6 for {@link #lastVisitTimes} and {@link #visitedHosts}.
     *
     * @param host the host
     * @return key bound with host
     */
    private static String toV6Key(String host) {
        return host + ":V6";
    }

    /**
     * Get the sampling weight for httpDnsTrack.
     * <p>
     * 0.05% for all users
     *
     * @return true if we should sampling on httpDns access. false otherwise.
     */
    private static boolean shouldSample() {
        // 5 out of 10000 draws is 0.05%, drawn independently on each commit.
        return random.nextInt(10000) < 5;
    }
}
