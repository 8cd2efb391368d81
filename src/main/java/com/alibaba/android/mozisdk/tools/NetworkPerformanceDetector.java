/*
 * Measures network quality on each local interface and over the LWP link, and hands one combined
 * NetworkPerformance to every waiting caller. detect queues the caller's callback and, if no
 * session is running, starts a DetectionSession. The session's run reads the Wi-Fi and cellular
 * signal levels, pings through each present interface and asks LWP for an RTT. A failed ping on an
 * interface falls back to a full traceroute recorded in that interface's InterfacePerformance. The
 * session finishes only after both the LWP probe and every interface probe report; the callback
 * list is then drained and cleared, so the next detect starts a fresh session.
 */
package com.alibaba.android.mozisdk.tools;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.v4.content.PermissionChecker;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.TelephonyManager;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.utils.NetworkUtils;
import com.alibaba.doraemon.utils.RouteStateListener;
import com.alibaba.doraemon.utils.TraceRoute;
import com.alibaba.doraemon.utils.TraceRouteInfo;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.NetworkListener;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.CollectionUtils;

/**
 * 网络性能检测器。在多接口并存的网络情况下，检测WiFi和蜂窝网络的可用性以及网络信号强度。
 */
public final class NetworkPerformanceDetector {

    /**
     * Callbacks waiting for the running session. The list's own monitor guards it and also guards
     * detection.
     */
    final List<DetectCallback> callbacks = new LinkedList<DetectCallback>();
    /**
     * Non-null while a session is running. Later detect calls only add their callback and share
     * that session's result.
     */
    DetectionSession detection;

    private NetworkPerformanceDetector() {
    }

    /**
     * 开始网络性能检测
     *
     * @param context 上下文，用于获取WiFi与蜂窝网络信息。
     * @param config  检测的一些配置
     * @param cb      网络性能检测结果回调。
     */
    public final void detect(Context context, DetectConfig config, DetectCallback cb) {
        // A missing context or config answers the caller at once with null and starts no session.
        // cb is dereferenced here, so it must not be null.
        if (context == null || config == null) {
            cb.onResult(null);
            return;
        }

        synchronized (callbacks) {
            callbacks.add(cb);

            if (detection == null) {
                detection = new DetectionSession(context, config);
                // Session-level callback that delivers one result to every queued caller. It
                // copies and clears the list and resets detection before looping, so a caller that
                // calls detect again from onResult starts a new session instead of joining the
                // finished one.
                detection.detectCallback = new DetectCallback() {

                    @Override
                    public void onResult(NetworkPerformance performance) {
                        synchronized (callbacks) {
                            List<DetectCallback> pending = new LinkedList<DetectCallback>(callbacks);
                            callbacks.clear();
                            detection = null;
                            for (DetectCallback callback : pending) {
                                callback.onResult(performance);
                            }
                        }
                    }
                };
                // run is called while the callbacks lock is held, so session start-up, including
                // the signal reads, happens under that lock.
                detection.run();
            }
        }
    }

    static final class DetectionSession {

        /**
         * Set once the LWP RTT probe reports, whether it succeeded or failed.
         */
        boolean lwpDone;
        /**
         * Set once every interface probe has reported, or at once when no interface is present.
         */
        boolean interfacesDone;
        /**
         * Checked and set under the session's monitor, so the result is delivered only once even
         * if both completion paths call tryFinish at the same time.
         */
        boolean finished;
        Context context;
        DetectConfig config;
        NetworkPerformance result;
        DetectCallback detectCallback;

        /**
         * Creates the result up front, so both probe paths write into the same instance that
         * tryFinish delivers.
         */
        public DetectionSession(Context context, DetectConfig config) {
            this.context = context;
            this.config = config;
            result = new NetworkPerformance(config);
        }

        /**
         * Delivers the result only when both probes are done. The check and the setting of
         * finished happen in one synchronized block, and the callback runs outside it.
         */
        final void tryFinish() {
            synchronized (this) {
                if (finished || !(lwpDone && interfacesDone)) {
                    return;
                }
                finished = true;
            }
            DDLog.d("NetworkPerformanceDetector", "finish detect network performance: " + result);
            if (detectCallback != null) {
                detectCallback.onResult(result);
            }
        }

        final void run() {
            DDLog.d("NetworkPerformanceDetector", "start detect network performance");
            NetworkPerformance performance = result;
            WifiManager wifiManager = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager == null ? null : com.alibaba.wireless.security.aopsdk.replace.android.net.wifi.WifiManager.getConnectionInfo(wifiManager);
            // Maps the Wi-Fi RSSI onto five buckets, 0 to 4. If there is no Wi-Fi manager or no
            // connection info, the level stays 0.
            performance.wifiLevel = wifiInfo == null ? 0 : WifiManager.calculateSignalLevel(wifiInfo.getRssi(),
                    5);
            NetworkPerformance performance1 = result;
            Context context = this.context;
            int level = 0;
            int sdkInt = Build.VERSION.SDK_INT;
            // The cellular level stays 0 below API 18 or without both location permissions.
            // Otherwise it is the highest level among all reported cells; cells at levels 2 and 3
            // give 3.
            if (sdkInt >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                if (PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PermissionChecker.PERMISSION_GRANTED &&
                        PermissionChecker.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
                    List<CellInfo> allCellInfo = com.alibaba.wireless.security.aopsdk.replace.android.telephony.TelephonyManager.getAllCellInfo((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
                    if (!CollectionUtils.isEmpty(allCellInfo)) {
                        for (CellInfo cell : allCellInfo) {
                            int cellLevel = getCellInfoLevel(cell);
                            if (cellLevel > level) {
                                level = cellLevel;
                            }
                        }
                    }
                } else {
                    DDLog.d("NetworkPerformanceDetector", "require ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION permission to get cellular signal strength");
                }
            }
            performance1.cellularLevel = level;
            // The local interface type decides which interfaces get a probe, and I_BOTH yields two
            // detectors.
            TraceRoute.InterfaceType interfaceType = TraceRoute.getLocalInterfaceType();
            boolean hasWifi = interfaceType == TraceRoute.InterfaceType.I_WLAN
                    || interfaceType == TraceRoute.InterfaceType.I_BOTH;
            boolean hasCellular = interfaceType == TraceRoute.InterfaceType.I_CELLULAR
                    || interfaceType == TraceRoute.InterfaceType.I_BOTH;
            List<SingleInterfaceDetector> detectors = new LinkedList<SingleInterfaceDetector>();
            // Whichever interface is currently the default is marked isDefault, so when both are
            // present exactly one detector is the default.
            boolean defaultIsWifi = NetworkUtils.isWifi(context);
            if (hasWifi) {
                SingleInterfaceDetector detector = new SingleInterfaceDetector(context, owt.base.NetworkType.Wifi, defaultIsWifi, config);
                detectors.add(detector);
            }
            if (hasCellular) {
                SingleInterfaceDetector detector = new SingleInterfaceDetector(context, owt.base.NetworkType.Cellular, !defaultIsWifi, config);
                detectors.add(detector);
            }

            // With no interface there is nothing to wait for, so only the LWP probe remains before
            // the session can finish.
            if (detectors.isEmpty()) {
                interfacesDone = true;
                tryFinish();
            } else {
                // Counts outstanding interface reports, and the report that brings it to zero
                // marks the interfaces done. With two detectors, the first report leaves 1 and the
                // second leaves 0, which triggers tryFinish.
                final AtomicInteger countdown = new AtomicInteger(detectors.size());
                for (int i = 0, size = detectors.size(); i < size; i++) {
                    final SingleInterfaceDetector detector = detectors.get(i);
                    detector.callback = new SingleInterfaceDetector.SingleInterfaceDetectCallback() {

                        @Override
                        public void onDetectResult(InterfacePerformance res) {
                            // Reports from different interfaces can arrive on different threads,
                            // so additions to the shared list lock on result.
                            synchronized (result) {
                                result.interfacePerformances.add(res);
                            }
                            if (countdown.decrementAndGet() == 0) {
                                interfacesDone = true;
                                tryFinish();
                            }
                        }

                    };

                    // The first step for each interface is a ping bounded by the config timeout. A
                    // successful ping reports directly with its RTT; a failure or error falls
                    // through to runDetect for a full traceroute on the same interface.
                    TraceRoute traceRoute = detector.createTraceRoute();
                    traceRoute.setTimeout(detector.config.timeoutMillis);
                    traceRoute.setRouteStateListener(new RouteStateListener() {
                        @Override
                        public void traceRouteInfo(TraceRouteInfo info) {

                        }

                        @Override
                        public void taskStart() {

                        }

                        @Override
                        public void taskEnd(TraceRouteInfo info) {
                            detector.result.pingSuccess = info.isSuccessful();
                            // The RTT from the ping result is truncated to whole milliseconds.
                            detector.result.pingRttMillis = (long) info.getMs();
                            if (detector.result.pingSuccess) {
                                if (detector.callback != null) {
                                    detector.callback.onDetectResult(detector.result);
                                }
                            } else {
                                detector.runDetect();
                            }
                        }

                        @Override
                        public void taskError(Exception e) {
                            detector.result.pingSuccess = false;
                            detector.runDetect();
                        }
                    });
                    traceRoute.ping();
                }
            }
            // The LWP probe runs whatever interfaces exist, and it counts as done on both success
            // and failure. Its outcome is stored only in lwpSuccess and lwpRttMillis.
            LWP.detechRTT(config.timeoutMillis, new NetworkListener.OnDetechRTTListener() {

                @Override
                public void onRTT(long rtt) {
                    result.lwpSuccess = true;
                    result.lwpRttMillis = rtt;
                    lwpDone = true;
                    tryFinish();
                }

                @Override
                public void onFail() {
                    result.lwpSuccess = false;
                    lwpDone = true;
                    tryFinish();
                }
            });
        }

    }

    /**
     * Probes one network interface and fills its InterfacePerformance. The session sets callback
     * before starting the probe, so each report reaches the shared countdown.
     */
    static final class SingleInterfaceDetector {

        DetectConfig config;
        InterfacePerformance result;
        private Context context;
        SingleInterfaceDetectCallback callback;
        SingleInterfaceDetector(Context context,
                                owt.base.NetworkType networkType, boolean isDefault, DetectConfig config) {
            this.context = context;
            this.config = config;
            result = new InterfacePerformance(networkType, isDefault);
        }

        /**
         * Builds a traceroute bound to this detector's interface type, using the target, hop limit
         * and per-hop wait from the config. Callers add the timeout and the listener.
         */
        final TraceRoute createTraceRoute() {
            TraceRoute tr = new TraceRoute(context);
            if (result.networkType == owt.base.NetworkType.Wifi) {
                tr.setWifiInterface();
            } else if (result.networkType == owt.base.NetworkType.Cellular) {
                tr.setMobileInterface();
            }
            tr.setUrl(config.url);
            tr.setMaxTTL(config.maxTtl);
            tr.setWaitTime(config.waitTimeMillis);
            return tr;
        }

        /**
         * Fallback after a failed ping. Each hop's info is appended to traceRouteInfos, and both a
         * normal end and an error report the result, so this path also gives the session's
         * countdown one report.
         */
        final void runDetect() {
            TraceRoute traceRoute = createTraceRoute();
            // Uses a fixed 10 second timeout rather than config.timeoutMillis.
            traceRoute.setTimeout(10 * 1000);
            traceRoute.setRouteStateListener(new RouteStateListener() {

                @Override
                public void traceRouteInfo(TraceRouteInfo info) {
                    result.traceRouteInfos.add(info);
                }

                @Override
                public void taskStart() {

                }

                @Override
                public void taskEnd(TraceRouteInfo info) {
                    if (callback != null) {
                        callback.onDetectResult(result);
                    }
                }

                @Override
                public void taskError(Exception e) {
                    if (callback != null) {
                        callback.onDetectResult(result);
                    }
                }
            });
            traceRoute.execute();
        }

        interface SingleInterfaceDetectCallback {

            void onDetectResult(InterfacePerformance res);
        }
    }

    /**
     * Outcome for one interface: ping success and RTT from the first probe, plus hop records when
     * the fallback traceroute ran.
     */
    public static final class InterfacePerformance {

        public boolean isDefault;
        boolean pingSuccess;
        long pingRttMillis;
        List<TraceRouteInfo> traceRouteInfos = new LinkedList<TraceRouteInfo>();
        owt.base.NetworkType networkType;

        public InterfacePerformance(owt.base.NetworkType networkType, boolean isDefault) {
            this.networkType = networkType;
            this.isDefault = isDefault;
        }

        @Override
        public final String toString() {
            return "NetworkInterfacePerformance{" +
                    "networkType=" + networkType +
                    ", isDefault=" + isDefault +
                    ", isPingSuccess=" + pingSuccess +
                    ", pingRTT=" + pingRttMillis +
                    ", traceRouteInfo=" + traceRouteInfos +
                    '}';
        }
    }

    /**
     * Combined outcome of one session. It keeps the config so that isQualified can use the RTT
     * threshold.
     */
    public static final class NetworkPerformance {

        /**
         * Filled in the order reports arrive, so the list order need not match the order the
         * probes started.
         */
        public List<InterfacePerformance> interfacePerformances = new LinkedList<InterfacePerformance>();
        boolean lwpSuccess;
        long lwpRttMillis;
        int wifiLevel;
        int cellularLevel;
        DetectConfig config;

        NetworkPerformance(DetectConfig config) {
            this.config = config;
        }

        /**
         * 网络是否符合要求
         *
         * @param p 接口网络性能
         */
        public final boolean isQualified(InterfacePerformance p) {
            if (p == null) {
                return false;
            }
            // With the default 2000 ms threshold, a successful ping at 1500 ms qualifies and one
            // at exactly 2000 ms does not.
            return p.pingSuccess && p.pingRttMillis < config.rttThresholdMillis;
        }

        @Override
        public final String toString() {
            return "NetworkPerformance{" +
                    "lwpSuccess=" + lwpSuccess +
                    ", lwpRtt=" + lwpRttMillis +
                    ", wifiLevel=" + wifiLevel +
                    ", cellularLevel=" + cellularLevel +
                    ", networkInterfacePerformances=" + interfacePerformances +
                    '}';
        }
    }

    /**
     * 检测的一些配置
     */
    public static final class DetectConfig {

        /**
         * 超时时间，单位：毫秒
         */
        public long timeoutMillis = 3000;
        /**
         * RTT是否达标的阈值，单位：毫秒
         */
        public long rttThresholdMillis = 2000;
        /**
         * Traceroute探测包超时时间，单位：毫秒
         */
        public long waitTimeMillis = 2000;
        /**
         * Traceroute的目标域名
         */
        public String url = "www.taobao.com";
        /**
         * Traceroute的最大HOP
         */
        public int maxTtl = 100;
    }

    /**
     * Called once for each detect call, with null when the context or config was missing.
     */
    public interface DetectCallback {

        /**
         * 网络性能检测完成时被调用
         *
         * @param performance 网络性能
         */
        void onResult(NetworkPerformance performance);
    }

    /**
     * Holder that creates the single detector when this class loads. Because there is one
     * instance, its shared callbacks list merges concurrent detect calls.
     */
    public static final class NetworkPerformanceDetectorHolder {

        private static final NetworkPerformanceDetector INSTANCE = new NetworkPerformanceDetector();

        private NetworkPerformanceDetectorHolder() {
        }

        public static NetworkPerformanceDetector getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Picks the signal strength object for each radio technology. Unknown cell types return 0, and
     * any Throwable is logged and also gives 0.
     */
    private static int getCellInfoLevel(CellInfo info) {
        if (info == null) {
            return 0;
        }
        try {
            if (info instanceof CellInfoGsm) {
                CellInfoGsm ci = (CellInfoGsm) info;
                return getSignalLevel(ci.getCellSignalStrength());

            } else if (info instanceof CellInfoWcdma) {
                CellInfoWcdma ci = (CellInfoWcdma) info;
                return getSignalLevel(ci.getCellSignalStrength());

            } else if (info instanceof CellInfoCdma) {
                CellInfoCdma ci = (CellInfoCdma) info;
                return getSignalLevel(ci.getCellSignalStrength());

            } else if (info instanceof CellInfoTdscdma) {
                CellInfoTdscdma ci = (CellInfoTdscdma) info;
                return getSignalLevel(ci.getCellSignalStrength());

            } else if (info instanceof CellInfoLte) {
                CellInfoLte ci = (CellInfoLte) info;
                return getSignalLevel(ci.getCellSignalStrength());

            } else if (info instanceof CellInfoNr) {
                CellInfoNr ci = (CellInfoNr) info;
                return getSignalLevel(ci.getCellSignalStrength());
            }
            return 0;
        } catch (Throwable th) {
            DDLog.logException("NetworkPerformanceDetector", "failed to get signal level", th);
        }
        return 0;
    }

    /**
     * A null strength counts as level 0; otherwise the platform's 0 to 4 level is returned.
     */
    private static int getSignalLevel(CellSignalStrength cellSignalStrength) {
        if (cellSignalStrength == null) {
            return 0;
        }
        return cellSignalStrength.getLevel();
    }
}
