package com.alibaba.doraemon.impl.health.Statistics.traffic;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.health.NetworkMonitor;
import com.alibaba.doraemon.impl.health.Statistics.StatisticsBase;
import com.alibaba.doraemon.impl.health.Statistics.traffic.pattern2.TagIfaceCenter;
import com.alibaba.doraemon.impl.health.trace.CountLogHandler;
import com.alibaba.doraemon.impl.health.utils.CommonUtils;
import com.alibaba.doraemon.impl.health.utils.TraceUtils;
import com.alibaba.doraemon.impl.health.utils.UrlUtil;
import com.alibaba.doraemon.impl.statistics.StatisticsTrigger;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestStatisticsListener;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TrafficStatistics implements StatisticsBase, LogReporter<StatsParser.TrafficIncInfo> {
    private static final String TAG = "TrafficStatistics";

    public static final String ARG_SEPARATOR = ",";
    public static final String TAG_SEPARATOR = ";";

    private static final int RUNNABLE_TIME_DELAY = 60000;
    public static final int TRAFFIC_STATS_MONITOR_INTERVAL = 1000;
    private static TrafficStatistics sInstance;
    private static long sLastGetTrafficStatsTime;

    private Statistics mStatistics;
    private TrafficVIPAlarm mVIPAlarm;
    private Context mContext;
    private boolean mIsStart = false;
    private HashMap<String, NetworkMonitor> mMonitors = new HashMap<String, NetworkMonitor>();
    private HashMap<String, NetEventListenerWrapper> mNetEventListeners = new HashMap<String,
            NetEventListenerWrapper>();
    private boolean mIsForeground = false;
    private RequestStatisticsListener mRequestStatisticsListener = null;

    private TrafficStatistics(Context context) {
        // While the application is still being attached it has no application context yet.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mStatistics = (Statistics)Doraemon.getArtifact("STATISTICS");

        mVIPAlarm = new TrafficVIPAlarm();
        mVIPAlarm.init(context);

        TagIfaceCenter.getsInstance(mContext, this);
    }

    public synchronized static TrafficStatistics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TrafficStatistics(context);
        }

        return sInstance;
    }

    public synchronized void addNetworkMonitor(String module, NetworkMonitor monitor) {
        mMonitors.put(module, monitor);
        if (mIsStart) {
            NetEventListenerWrapper listener = new NetEventListenerWrapper(this.mContext, this, module);
            monitor.setNetworkListener(listener);
            mNetEventListeners.put(module, listener);
        }
    }

    @Override
    public void reportUTLog(String module, boolean isForeground, boolean isWifi, long size) {
        if (Doraemon.isMainProcess()) {
            StringBuilder sb = new StringBuilder();
            sb.append("report traffic ");
            sb.append(" module=").append(module);
            sb.append(", size=").append(size);
            sb.append(" isForeground=").append(isForeground);
            sb.append(" isWifi=").append(isWifi);

            DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
            dds.append(isForeground).append(ARG_SEPARATOR).append(isWifi);
            mStatistics.commitCountEvent(module, "Traffic", dds.toString(), size);
        }
    }

    @Override
    public void reportTraceLog(String module, boolean isForeground, boolean isWifi, String uri, long size) {
        if (Doraemon.isMainProcess()) {
            if (TextUtils.isEmpty(uri)) {
                mCountLogHandler.saveToTrace("summary", module, uri,
                        Long.toString(size), 1);
            } else {
                mCountLogHandler.saveToTrace("detail", module, uri,
                        Long.toString(size), 1);
            }
        }
    }

    public void reportTraffic(String module, boolean isForeground, boolean isWifi, long txDataLen, long rxDataLen) {
        StringBuilder sb = new StringBuilder();
        sb.append("moduleName=").append(module);
        sb.append(" isForeground=").append(isForeground).append(" isWifi=").append(isWifi);
        sb.append(" txDataLen=").append(txDataLen);
        sb.append(" rxDataLen=").append(rxDataLen);

        if (mIsStart) {
            DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
            dds.append(isForeground).append(ARG_SEPARATOR).append(isWifi);
            mStatistics.commitCountEvent(module, "Traffic", dds.toString(), txDataLen + rxDataLen);

            reportTraceLog(module, mIsForeground, NetworkUtils.isWifi(mContext), null,
                    txDataLen + rxDataLen);
        }
    }

    /**
     * 流量告警
     *
     * @param vipModuleListenerArray vip模块增量流量数据
     */
    @Override
    public void checkVIPWarn(int type, StatsParser.TrafficIncInfo vipModuleListenerArray) {
        if (Doraemon.MODE_DEBUG != Doraemon.getRunningMode()) {
            mVIPAlarm.checkWarn(type, vipModuleListenerArray);
        }
    }

    @Override
    public boolean isStart() {
        return mIsStart;
    }

    @Override
    public void doStart() {
        TagIfaceCenter.getsInstance(mContext, this).registerReceiver();

        Set<Map.Entry<String, NetworkMonitor>> entrySet = mMonitors.entrySet();
        if (entrySet.size() > 0) {
            for (Map.Entry<String, NetworkMonitor> entry : entrySet) {
                String mod = entry.getKey();
                NetworkMonitor moniter = entry.getValue();
                NetEventListenerWrapper listener = new NetEventListenerWrapper(this.mContext, this,  mod);
                moniter.setNetworkListener(listener);
                mNetEventListeners.put(mod, listener);
            }
        }
        StatisticsTrigger.getInstance().triggerAtFixedDelay(new Runnable() {
            @Override
            public void run() {
                mStatRunnable.run();
            }
        }, 100);

        if (mRequestStatisticsListener == null) {
            mRequestStatisticsListener = new RequestStatisticsListener() {
                @Override
                public void onRequestStart(String url, String scene) {

                }

                @Override
                public void onRequestSuccess(long txBytes, long rxBytes, String url, String scene) {

                }

                @Override
                public void onHitCacheSuccess(String url, String scene) {

                }

                @Override
                public void onRequestFailed(long txBytes, long rxBytes, String url, String scene, String error) {

                }

                @Override
                public void onHitCacheFailed(String url, String scene) {

                }

                @Override
                public void onRequestEnd(String url, String scene) {
                    StatisticsTrigger.getInstance().removeRunnabletrigger(mStatRunnable);
                    StatisticsTrigger.getInstance().triggerAtFixedDelay(mStatRunnable,
                            RUNNABLE_TIME_DELAY);
                }

                @Override
                public void onRequestTraffic(long txBytes, long rxBytes, String url, String scene) {
                    String traceInfo = null;
                    String contentType = UrlUtil.getMimeType(url);
                    if (TextUtils.isEmpty(contentType)) {
                        DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
                        if (!TextUtils.isEmpty(scene)) {
                            dds.append(scene).append(TAG_SEPARATOR);
                        }
                        dds.append(UrlUtil.getPath(url));
                        traceInfo = dds.toString();
                    } else {
                        DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
                        if (!TextUtils.isEmpty(scene)) {
                            dds.append(scene).append(TAG_SEPARATOR);
                        }
                        dds.append(UrlUtil.getPath(url)).append("#").append(contentType);
                        traceInfo = dds.toString();
                    }

                    reportTraceLog("DoraemonReq", mIsForeground, NetworkUtils.isWifi(mContext), traceInfo,
                            txBytes + rxBytes);
                }
            };
        }
        Request request = (Request)Doraemon.getArtifact("REQUEST");
        request.registerStatisticsListener(mRequestStatisticsListener);

        mIsStart = true;
    }

    @Override
    public void doStop() {
        TagIfaceCenter.getsInstance(mContext, this).unregisterReceiver();

        // clear
        Set<Map.Entry<String, NetworkMonitor>> entrySet = mMonitors.entrySet();
        if (entrySet.size() > 0) {
            for (Map.Entry<String, NetworkMonitor> entry : entrySet) {
                String mod = entry.getKey();
                NetEventListenerWrapper listener = mNetEventListeners.remove(mod);
                NetworkMonitor moniter = entry.getValue();
                moniter.removeNetworkListener(listener);
            }
            mNetEventListeners.clear();
        }

        Request request = (Request)Doraemon.getArtifact("REQUEST");
        request.unregisterStatisticsListener(mRequestStatisticsListener);

        mIsStart = false;
    }

    @Override
    public void enterBGStatistics() {
        mIsForeground = false;
        StatisticsTrigger.getInstance().removeRunnabletrigger(mStatRunnable);
        mStatRunnable.run();
    }

    @Override
    public void bgSampleStatistics() {
        StatisticsTrigger.getInstance().removeRunnabletrigger(mStatRunnable);
        mStatRunnable.run();
    }

    @Override
    public void enterFGStatistics() {
        mIsForeground = true;
        StatisticsTrigger.getInstance().removeRunnabletrigger(mStatRunnable);
        mStatRunnable.run();
    }

    @Override
    public void fgSampleStatistics() {
        StatisticsTrigger.getInstance().removeRunnabletrigger(mStatRunnable);
        mStatRunnable.run();
    }

    private Runnable mStatRunnable = new Runnable() {
        @Override
        public void run() {
            // check & report
            TagIfaceCenter centor = TagIfaceCenter.getsInstance(mContext, TrafficStatistics.this);
            centor.doTrafficStatistics();
        }
    };

    public class NetEventListenerWrapper implements NetworkMonitor.NetEventListener {
        String module;
        Context context;
        final TrafficStatistics trafficStatistics;

        public NetEventListenerWrapper(Context context, TrafficStatistics statistics,  String module) {
            this.context = context;
            this.module = module;
            this.trafficStatistics = statistics;
        }

        @Override
        public void onRequest(long txBytes, long rxBytes, String url, String scene) {
            int dataValue = (int)(txBytes + rxBytes);

            if (TextUtils.isEmpty(url) || dataValue <= 0) {
                return;
            }

            String traceInfo = null;
            String contentType = UrlUtil.getMimeType(url);
            if (TextUtils.isEmpty(contentType)) {
                DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
                if (!TextUtils.isEmpty(scene)) {
                    dds.append(scene).append(TAG_SEPARATOR);
                }
                dds.append(UrlUtil.simplifyUrl(url));
                traceInfo = dds.toString();
            } else {
                DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
                if (!TextUtils.isEmpty(scene)) {
                    dds.append(scene).append(TAG_SEPARATOR);
                }
                dds.append(UrlUtil.getPath(url)).append("#").append(contentType);
                traceInfo = dds.toString();
            }

            trafficStatistics.reportTraceLog(module, mIsForeground, NetworkUtils.isWifi(mContext),
                    traceInfo, dataValue);
        }

        @Override
        public void onRequestStart(String url, String scene) {
            int tag;

            TagIfaceCenter.getsInstance(mContext, TrafficStatistics.this);
            tag = TagIfaceCenter.getModuleTag(module);

            StringBuilder sb = new StringBuilder();
            sb.append("module=").append(module).append("  tag=").append(tag);

            TrafficStats.setThreadStatsTag(tag);
        }

        @Override
        public void onRequestEnd(String url, String scene) {
            TrafficStats.clearThreadStatsTag();

            if (!com.alibaba.doraemon.utils.CommonUtils.isHuaweiBrand()) {
                StatisticsTrigger.getInstance().removeRunnabletrigger(mStatRunnable);
                StatisticsTrigger.getInstance().triggerAtFixedDelay(mStatRunnable,
                        RUNNABLE_TIME_DELAY);
            }

        }
    }

    private CountLogHandler mCountLogHandler = new CountLogHandler() {
        @Override
        public void saveToTrace(String type, String channel, String uri, String value, int count) {
            boolean isWifi = NetworkUtils.isWifi(mContext);

            DDStringBuilder dds = DDStringBuilderProxy.getDDStringBuilder();
            dds.append("type").append('\u0003').append(type);
            dds.append('\u0002').append("channel").append('\u0003').append(channel);
            dds.append('\u0002').append("foreground").append('\u0003').append(mIsForeground);
            dds.append('\u0002').append("wifi").append('\u0003').append(isWifi);
            dds.append('\u0002').append("value").append('\u0003').append(value);
            dds.append('\u0002').append("count").append('\u0003').append(count);

            // add more info
            Integer monitorSecond = CommonUtils.getMonitorTrafficStatsInterval();
            if (monitorSecond > 0) {
                long currentTime = SystemClock.elapsedRealtime();
                if (sLastGetTrafficStatsTime == 0
                        || ((currentTime - sLastGetTrafficStatsTime) > Math.max(
                                monitorSecond, TRAFFIC_STATS_MONITOR_INTERVAL))) {
                    sLastGetTrafficStatsTime = currentTime;
                    int myuid = android.os.Process.myUid();
                    long recv = TrafficStats.getUidRxBytes(myuid);
                    long send = TrafficStats.getUidTxBytes(myuid);
                    dds.append('\u0002').append("uid").append('\u0003').append(myuid);
                    dds.append('\u0002').append("rx").append('\u0003').append(recv);
                    dds.append('\u0002').append("tx").append('\u0003').append(send);
                }
            }

            if (TextUtils.isEmpty(uri)) {
                TraceUtils.trace("traffic_sm", dds.toString());
            } else {
                dds.append('\u0002').append("uri").append('\u0003').append(uri);
                TraceUtils.trace("traffic_de", dds.toString());
            }
        }
    };
}
