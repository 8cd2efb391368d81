/*
 * Measures network traffic increments for the whole app and for each tagged module, and reports
 * every positive increment per foreground/background and Wi-Fi/other bucket. Whatever the
 * whole-app total has beyond the module sum is reported as "Other". One lazily created instance
 * builds the tag map, initialises StatsParser and loads the active interface names. Statistics run
 * under mStatsLock, either from doTrafficStatistics or from the connectivity receiver when a
 * minute has passed. isNewPattern picks between two StatsParser method families, and only the
 * second family uses the interface set.
 */
package com.alibaba.doraemon.impl.health.Statistics.traffic.pattern2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.NetworkInfo;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.health.Statistics.traffic.LogReporter;
import com.alibaba.doraemon.impl.health.Statistics.traffic.StatsParser;
import com.alibaba.doraemon.impl.health.utils.GrayUtils;
import com.alibaba.doraemon.impl.health.utils.HealthSharePref;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;
import com.alibaba.doraemon.impl.statistics.StatisticsTrigger;
import com.alibaba.doraemon.trace.Trace;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class TagIfaceCenter {
    private static final String TAG = "TagIfaceCenter";
    private static final int MINUTE_SEC = 60000; // millisecond
    private static TagIfaceCenter sInstance;
    /**
     * sTags and sTagStrings are parallel arrays of 17 entries each, so index i pairs a name with
     * its numeric tag. Keep both arrays in the same order when adding a module.
     */
    private static final int[] sTags = { 40961,
            40962, 40963,
            41132, 40964,
            40965, 40966,
            61453, 40968,
            40969, 40970, 40971, 40972, 40973,
            40974, 40975, 40976};
    private static final String[] sTagStrings = { "LWP", "H5", "Alimei", "UT",
            "GDMap", "HttpDns", "hpm", "Guard", "LWPImg", "Trace",
            "Motu", "DoraemonReq", "Upgrade", "Video",
            "Accs", "Live", "MiniApp"};

    /**
     * This map is static but is filled only by the constructor, so getModuleTag returns -1 for
     * every name until getsInstance has run once.
     */
    private static final Map<String, Integer> sTagMap = new HashMap<String, Integer>(16);

    private Context mContext;
    private LogReporter mLogReporter;
    private Set<String> mActiveIfaces = new HashSet<String>();

    /**
     * Serialises a statistics run against interface updates, so the two callers never interleave
     * reads and snapshots.
     */
    private final Object mStatsLock = new Object();

    private boolean mCompatibleFailed = false;
    /**
     * Set once at construction. updateIfaces flushes statistics only when at least a minute has
     * passed since this time.
     */
    private long mRecordTime;

    /**
     * Logs to the HEALTH trace and then updates the interfaces. When registered, it runs on the
     * StatisticsTrigger handler thread.
     */
    private BroadcastReceiver mConnReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Trace traceSession = TraceUtils.startTrace("HEALTH");
            try{
                if(traceSession != null){
                    traceSession.info("TagIfaceCenter mConnReceiver onReceive!!");
                }
            }finally{
                if(traceSession != null){
                    traceSession.endTrace();
                }
            }
            updateIfaces();
        }
    };

    /**
     * The tag map is filled and StatsParser is initialised before the first interface update,
     * which may run on another thread.
     */
    private TagIfaceCenter(Context context, LogReporter reporter) {
        for (int i = 0; i < sTagStrings.length; i++) {
            sTagMap.put(sTagStrings[i], sTags[i]);
        }
        this.mContext = context;
        this.mLogReporter = reporter;

        this.mRecordTime = System.currentTimeMillis();
        StatsParser.init(this.mContext);

        updateIfacesLockedAsync();
    }

    /**
     * Synchronized lazy singleton. After the first call, the context and reporter arguments are
     * ignored.
     */
    public synchronized static TagIfaceCenter getsInstance(Context context, LogReporter reporter) {
        if (sInstance == null) {
            sInstance = new TagIfaceCenter(context, reporter);
        }
        return sInstance;
    }

    /**
     * 获取业务子模块标签
     */
    public static int getModuleTag(String tagName) {
        // Unknown names and names mapped to 0 both give -1. For example, "H5" gives 40962 and
        // "Foo" gives -1.
        if (sTagMap.containsKey(tagName)) {
            Integer tag = sTagMap.get(tagName);
            if (tag != null && tag.intValue() != 0)
                return tag.intValue();
        }
        return -1;
    }

    public void refreshNetworkStats() {

        if (isNewPattern()) {
            StatsParser.innerRefreshNetworkStats2();
        } else {
            StatsParser.innerRefreshNetworkStats1();
        }
    }

    /**
     * Does nothing unless the StatsParser adapter succeeded. It refreshes the stats, reports the
     * totals and per-tag increments, and then reports each positive gap as "Other". For example, a
     * background non-Wi-Fi total of 500 with tags summing to 320 reports an "Other" value of 180.
     */
    private void doTrafficStatisticsLocked(Context context, LogReporter reporter) {
        if (!StatsParser.isAdapterSuccess()) {
            return;
        }
        refreshNetworkStats();

        StatsParser.TrafficIncInfo totals = statTotalTraffics(context, reporter);
        StatsParser.TrafficIncInfo tags = statTagTraffics(context, reporter);

        // The gaps, the VIP check and the tag snapshot happen only when the totals grew and a
        // reporter exists. The two flags in each report mean foreground and then Wi-Fi, matching
        // the mFg/mBg and Wifi/Other fields.
        if (totals.isInc() && reporter != null) {
            long gap = 0;
            gap = totals.mFgWifiInc - tags.mFgWifiInc;
            if (gap > 0) {
                reporter.reportUTLog("Other", true, true, gap);
                reporter.reportTraceLog("Other", true, true, null, gap);
            }

            gap = totals.mFgOtherInc - tags.mFgOtherInc;
            if (gap > 0) {
                reporter.reportUTLog("Other", true, false, gap);
                reporter.reportTraceLog("Other", true, false, null, gap);
            }

            gap = totals.mBgWifiInc - tags.mBgWifiInc;
            if (gap > 0) {
                reporter.reportUTLog("Other", false, true, gap);
                reporter.reportTraceLog("Other", false, true, null, gap);
            }

            gap = totals.mBgOtherInc - tags.mBgOtherInc;
            if (gap > 0) {
                reporter.reportUTLog("Other", false, false, gap);
                reporter.reportTraceLog("Other", false, false, null, gap);
            }
            // Passes 1, the same value as TrafficVIPAlarm.VIP_TYPE_TRAFFIC, with the whole-app
            // totals.
            reporter.checkVIPWarn(1, totals);
            StatsParser.recordTagSnapshot();
        }
        return;
    }

    public StatsParser.TrafficIncInfo statTotalTraffics(Context context, LogReporter reporter) {
        // The name "Doraemon" with tag 0 asks for the whole-app increment rather than a module's.
        // Each positive bucket is reported under that name.
        StatsParser.TrafficIncInfo totals = checkTrafficIncrement(context, "Doraemon", 0);
        if (totals.mFgWifiInc > 0) {
            reporter.reportUTLog("Doraemon", true, true, totals.mFgWifiInc);
            reporter.reportTraceLog("Doraemon", true, true, null, totals.mFgWifiInc);
        }

        if (totals.mFgOtherInc > 0) {
            reporter.reportUTLog("Doraemon", true, false, totals.mFgOtherInc);
            reporter.reportTraceLog("Doraemon", true, false, null, totals.mFgOtherInc);
        }

        if (totals.mBgWifiInc > 0) {
            reporter.reportUTLog("Doraemon", false, true, totals.mBgWifiInc);
            reporter.reportTraceLog("Doraemon", false, true, null, totals.mBgWifiInc);
        }

        if (totals.mBgOtherInc > 0) {
            reporter.reportUTLog("Doraemon", false, false, totals.mBgOtherInc);
            reporter.reportTraceLog("Doraemon", false, false, null, totals.mBgOtherInc);
        }
        return totals;
    }

    public StatsParser.TrafficIncInfo statTagTraffics(Context context, LogReporter reporter) {
        // Collects only the positive per-tag increments across all 17 tags. The caller subtracts
        // this sum from the totals to find the "Other" traffic.
        StatsParser.TrafficIncInfo info = new StatsParser.TrafficIncInfo();
        StatsParser.TrafficIncInfo tags;
        for (int tag = 0; tag < sTags.length; tag++) {
            tags = checkTrafficIncrement(context, sTagStrings[tag],
                    sTags[tag]);

            if (tags.mFgWifiInc > 0) {
                reporter.reportUTLog(sTagStrings[tag], true, true,
                        tags.mFgWifiInc);
                reporter.reportTraceLog(sTagStrings[tag], true, true, null, tags.mFgWifiInc);
                info.mFgWifiInc += tags.mFgWifiInc;
            }

            if (tags.mFgOtherInc > 0) {
                reporter.reportUTLog(sTagStrings[tag], true, false,
                        tags.mFgOtherInc);
                reporter.reportTraceLog(sTagStrings[tag], true, false, null, tags.mFgOtherInc);
                info.mFgOtherInc += tags.mFgOtherInc;
            }

            if (tags.mBgWifiInc > 0) {
                reporter.reportUTLog(sTagStrings[tag], false, true,
                        tags.mBgWifiInc);
                reporter.reportTraceLog(sTagStrings[tag], false, true, null, tags.mBgWifiInc);
                info.mBgWifiInc += tags.mBgWifiInc;
            }

            if (tags.mBgOtherInc > 0) {
                reporter.reportUTLog(sTagStrings[tag], false, false,
                        tags.mBgOtherInc);
                reporter.reportTraceLog(sTagStrings[tag], false, false, null, tags.mBgOtherInc);
                info.mBgOtherInc += tags.mBgOtherInc;
            }
        }
        return info;
    }

    /**
     * Public entry point, which takes mStatsLock so it cannot overlap a flush triggered by a
     * connectivity change.
     */
    public void doTrafficStatistics(){
        synchronized (this.mStatsLock){
            doTrafficStatisticsLocked(mContext,mLogReporter);
        }
    }

    /**
     * The second method family also receives mActiveIfaces, the interface names collected in
     * updateIfacesLocked.
     */
    public StatsParser.TrafficIncInfo checkTrafficIncrement(Context context, String tagName, int tag) {
        if (isNewPattern()) {
            return StatsParser.innerCheckTrafficIncrement2(context, tagName, tag, mActiveIfaces);
        } else {
            return StatsParser.innerCheckTrafficIncrement(context, tagName, tag);
        }
    }

    /**
     * Under the new pattern, this listens for connectivity changes on the trigger handler and
     * clears the stored records for every tag plus "Doraemon". Otherwise it removes the stored
     * network stats values.
     */
    public void registerReceiver() {
        if (isNewPattern()) {
            IntentFilter intentFilter = new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION);
            this.mContext.registerReceiver(this.mConnReceiver, intentFilter,
                    null, StatisticsTrigger.getInstance().getHandler());
            HealthSharePref.clearTagTrafficRecord(this.mContext, sTagStrings);
            HealthSharePref.clearTagTrafficRecord(this.mContext, "Doraemon");

        } else {
            HealthSharePref.removeNetworkStatsValue(this.mContext);
        }
    }

    /**
     * Unregisters only under the new pattern, matching the branch in which registerReceiver
     * registered the receiver.
     */
    public void unregisterReceiver() {
        if (isNewPattern()) {
            this.mContext.unregisterReceiver(this.mConnReceiver);
        }
    }

    private void updateIfaces() {
        synchronized (mStatsLock) {
            //flush
            if (System.currentTimeMillis() - this.mRecordTime >= MINUTE_SEC) {
                doTrafficStatisticsLocked(this.mContext,this.mLogReporter);
            }
            updateIfacesLockedAsync();
        }
    }

    /**
     * Refreshes the active interfaces, on a thread pool group when the startup optimisation is enabled.
     */
    private void updateIfacesLockedAsync() {

        // Below API 21 this marks the interface lookup as failed and leaves mActiveIfaces as it
        // is.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mCompatibleFailed = true;
            return;
        }

        // With the startup flag on, the update is queued on the "TagIfaceCenter" thread group with
        // concurrency 1, so it runs after the caller returns. Otherwise it runs at once on the
        // calling thread.
        if(GrayUtils.isLauncherStartupOptEnabled()){
            com.alibaba.doraemon.threadpool.Thread threadProxy = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
            String GROUP_NAME = "TagIfaceCenter";
            threadProxy.addThread2Group(GROUP_NAME);

            threadProxy.setGroupConcurrents(1);
            threadProxy.start(GROUP_NAME, new Runnable() {
                @Override
                public void run() {
                    updateIfacesLocked();
                }
            });
        }else{
            updateIfacesLocked();
        }
    }

    /**
     * Rebuilds mActiveIfaces from the connected networks. For each one it reflectively calls
     * ConnectivityManager's getLinkProperties(int) with the network type and adds the interface
     * name.
     */
    private void updateIfacesLocked() {

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
            mCompatibleFailed = true;
            return;
        }

        try {
            ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr == null) {
                mCompatibleFailed = true;
                return;
            }

            NetworkInfo[] networks = connMgr.getAllNetworkInfo();
            // Cleared first so interfaces that have disconnected drop out. If an exception stops
            // the loop, the set keeps only the names added before it.
            mActiveIfaces.clear();
            for (NetworkInfo networkInfo : networks) {
                if (networkInfo.isConnected()) {
                    Method getLinkProperties = connMgr.getClass().getDeclaredMethod("getLinkProperties", int.class);
                    getLinkProperties.setAccessible(true);
                    LinkProperties linkProperties = (LinkProperties) getLinkProperties.invoke(connMgr, networkInfo.getType());
                    mActiveIfaces.add(linkProperties.getInterfaceName());
                }
            }
        } catch (Throwable t) {
            // Any Throwable, such as a missing reflective method, is caught here, flagged and
            // traced instead of being thrown.
            mCompatibleFailed = true;
            TraceUtils.trace("HEALTH", "updateIfacesLocked Compatible failed !!  " + t.getMessage());
        }

    }

    /**
     * Returns false, so refreshNetworkStats, checkTrafficIncrement and registerReceiver take their
     * first-family StatsParser and preference branches.
     */
    private boolean isNewPattern() {
        return false;
    }

}
