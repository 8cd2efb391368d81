/*
 * Collects nearby Wi-Fi signals and then matches them against the Wi-Fi list set up for a punch
 * event. getCheckData fills mWifiSignalModels from the runtime's current list, or from a fresh
 * scan limited by a 30-second timeout, and reports readiness through a callback. check then
 * compares the BSSIDs of those signals with the event's configured Wi-Fi list. The stored
 * mCallback is cleared after its first notification, so a scan result, the timeout and stop cannot
 * notify it twice. getCheckData must run before check, because check reads the signals it leaves
 * behind.
 */
package unnamed;

import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.smartwork.idl.model.WifiCheckResultModel;
import com.alibaba.android.dingtalk.smartwork.punchevent.check.IEventCheck;
import com.alibaba.android.dingtalk.smartwork.punchevent.idl.model.PunchEventModel;
import com.alibaba.android.dingtalk.smartwork.punchevent.idl.model.WifiCheckModel;
import com.alibaba.android.dingtalkbase.amap.WifiScanManager;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class WifiPunchCheck implements IEventCheck {
    private List<WifiSignalInfo> mWifiSignalModels;
    private WifiScanManager.WifiScanListener mScanListener;
    private Callback<Void> mCallback;

    private Runnable mTimeoutTask;

    @Override
    public final void getCheckData(Callback<Void> callback) {
        // The runtime's current Wi-Fi list may be null. Later steps treat null the same as an
        // empty list.
        mWifiSignalModels = LightAppRuntimeReverseInterface.getInterfaceImpl().getWifiList(AppContextHolder3.getInstance().getContext());
        LogReporter2.log("punch_event", "WifiCheck", CommonUtils.getAppendString(
                                                    "[WifiCheck] start scan, getCheckData mWifiSignalModelList.size=",
                                                    (mWifiSignalModels != null) ? mWifiSignalModels.size() : 0));
        WifiScanManager.getInstance();
        // With Wi-Fi off no scan is started. The check succeeds only if the runtime list already
        // holds entries; otherwise it fails with code "2001".
        if (!ActivityUtils.isWifiEnabled()) {
            if (CollectionUtils2.isEmpty(mWifiSignalModels)) {
                callback.onException("2001", "[WifiCheck] scan return for disabled wifi");
            } else {
                callback.onSuccess(null);
            }
            LogReporter2.log("punch_event", "WifiCheck", "[WifiCheck] scan return for disabled wifi");
            return;
        }
        long elapsedMillis = SystemClock.elapsedRealtime();
        WifiSignalInfo connectWifiInfo = null;
        // The first non-null entry with a recent timestamp ends the method early. Because of that,
        // the connected network is recorded only if no entry before it is recent.
        if (!CollectionUtils2.isEmpty(mWifiSignalModels)) {
            for (WifiSignalInfo modelInfo : mWifiSignalModels) {
                if (modelInfo != null) {
                    if (modelInfo.connectState == 1) {
                        connectWifiInfo = modelInfo;
                    }
                    // A signal seen within the last two minutes is recent enough, no new scan needed
                    if (modelInfo.timestamp > 0) {
                        // ScanResult timestamps count microseconds since boot, while
                        // elapsedRealtime counts milliseconds, so the timestamp is divided by
                        // 1000. Example: 5,000,000,000 µs becomes 5,000,000 ms; with
                        // elapsedRealtime at 5,060,000 the age is 60,000 ms, under 120,000, so the
                        // method succeeds.
                        long timeElapsed = elapsedMillis - modelInfo.timestamp / 1000;
                        // An age of zero or less, meaning a timestamp at or after now, is not
                        // treated as fresh.
                        if (timeElapsed > 0 && timeElapsed < 2 * 60 * 1000) {
                            callback.onSuccess(null);
                            return;
                        }
                    }
                }
            }
        }
        // The callback is kept so that the asynchronous scan, the timeout or stop can complete it
        // later.
        mCallback = callback;
        // cancelTimeout sets this field to null, so a new task is created for each scan that
        // follows a finished one.
        if (mTimeoutTask == null) {
            mTimeoutTask = new Runnable() {
                @Override
                public final void run() {
                    LogReporter2.log("punch_event", "WifiCheck", CommonUtils.getAppendString("[WifiCheck] stop for timeout"));
                    stop();
                }
            };
        }
        // If no scan data arrives within 30 seconds, stop fails the pending callback with code
        // "0".
        MainHandler2.getInstance().postDelayed(mTimeoutTask, 30 * 1000);

        // Copied into a final local so the anonymous listener can capture it.
        final WifiSignalInfo connectedWifiInfo = connectWifiInfo;
        mScanListener = new WifiScanManager.WifiScanListener() {
            @Override
            public final void onDataReceiver(List<ScanResult> results) {
                cancelTimeout();

                List<WifiSignalInfo> signalInfos = new ArrayList<>();
                // The connected network goes first, so it can still be matched even if the scan
                // results leave it out.
                if (connectedWifiInfo != null) {
                    signalInfos.add(connectedWifiInfo);
                }
                if (!CollectionUtils2.isEmpty(results)) {
                    for (ScanResult result : results) {
                        if (result != null) {
                            WifiSignalInfo wifiSignalInfo = new WifiSignalInfo();
                            wifiSignalInfo.bssid = result.BSSID;
                            wifiSignalInfo.level = result.level;
                            wifiSignalInfo.ssid = result.SSID;
                            // ScanResult.timestamp exists only from API 17. On older devices the
                            // field keeps its default value.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                wifiSignalInfo.timestamp = result.timestamp;
                            }

                            signalInfos.add(wifiSignalInfo);
                        }
                    }
                }

                // This list is empty only when there is no connected network and the scan gave no
                // non-null results.
                if (!CollectionUtils2.isEmpty(signalInfos)) {
                    mWifiSignalModels = signalInfos;
                    // mCallback is null here if stop or the timeout has already completed it.
                    if (mCallback != null) {
                        mCallback.onSuccess(null);
                        mCallback = null;
                    }
                } else {
                    finishWithError("2001", "[WifiCheck] scan onDataReceive, return for empty result");
                }
            }
        };
        WifiScanManager.getInstance().startScan(mScanListener, 2 * 60 * 1000);
    }

    @Override
    public final CheckResultModel2 check(PunchEventModel punchEventModel) {
        if (punchEventModel == null) {
            LogReporter2.log("punch_event", "WifiCheck", "[WifiCheck] check punchEventModel is null");
            return null;
        }

        Map<Integer, CheckModel> typeCheckModelMap = punchEventModel.typeCheckModelMap;
        if (typeCheckModelMap == null) {
            LogReporter2.log("punch_event", "WifiCheck", "[WifiCheck] check checkModelList is null");
            return null;
        }

        // The entry under key 2 must be a WifiCheckModel and must also carry checkType 2, or the
        // check is rejected.
        CheckModel checkModel = typeCheckModelMap.get(2);

        if (!(checkModel instanceof WifiCheckModel) || checkModel.checkType.intValue() != 2) {
            LogReporter2.log("punch_event", "WifiCheck", "[WifiCheck] check checkModel type error");
            return null;
        }
        WifiCheckModel wifiCheckModel = (WifiCheckModel) checkModel;

        List<String> wifiList = wifiCheckModel.wifiList;

        if (CollectionUtils2.isEmpty(wifiList)) {
            LogReporter2.log("punch_event", "WifiCheck", "[WifiCheck] check empty wifiList");
            // An empty configured list is reported as a failed check before any signals are looked
            // at.
            PunchResultReporter.getInstance().reportWifiCheck(punchEventModel, false, false);
            return null;
        }

        if (CollectionUtils2.isEmpty(mWifiSignalModels)) {
            LogReporter2.log("punch_event", "WifiCheck", "[WifiCheck] check empty mWifiSignalModelList");
            PunchResultReporter.getInstance().reportWifiCheck(punchEventModel, false, true);
            return null;
        }

        LogReporter2.log("punch_event", "WifiCheck", CommonUtils.getAppendString("[WifiCheck] check start, outerId=",
                                                                                punchEventModel.outerId,
                                                                                "; bizCode=",
                                                                                punchEventModel.bizCode));
        List<WifiSignalInfo> scanResults = mWifiSignalModels;
        StringBuilder logBuilder = new StringBuilder("[WifiCheck] isWifiMatch scanResult=");
        // BSSIDs are lower-cased so matching ignores case. If two entries share a BSSID, the later
        // one replaces the earlier.
        Map<String, WifiSignalInfo> wifiSignals = new HashMap<>();
        for (WifiSignalInfo result : scanResults) {
            if (result != null && !TextUtils.isEmpty(result.bssid)) {
                String bssid = result.bssid.toLowerCase();
                logBuilder.append(bssid).append(",");
                wifiSignals.put(bssid, result);
            }
        }
        LogReporter2.log("punch_event", "WifiCheck", logBuilder.toString());
        WifiSignalInfo targetWifiSignal = null;
        // Configured entries are tried in list order and the first one present wins. Example: with
        // ["AA:BB:CC:DD:EE:FF", "11:22:33:44:55:66"] configured and only "aa:bb:cc:dd:ee:ff"
        // scanned, the first entry matches.
        for (String targetWifi : wifiList) {
            if (TextUtils.isEmpty(targetWifi)) {
                continue;
            }
            targetWifiSignal = wifiSignals.get(targetWifi.toLowerCase());
            if (targetWifiSignal != null) {
                break;
            }
        }

        if (targetWifiSignal != null) {
            WifiCheckResultModel checkResultModel = new WifiCheckResultModel();
            checkResultModel.checkType = Integer.valueOf(2);
            // Uses the BSSID as the signal reported it, not the lower-cased map key.
            checkResultModel.macAddress = targetWifiSignal.bssid;
            checkResultModel.ssid = targetWifiSignal.ssid;
            PunchResultReporter.getInstance().reportWifiCheck(punchEventModel, true, true);
            return checkResultModel;
        }

        PunchResultReporter.getInstance().reportWifiCheck(punchEventModel, false, true);
        return null;
    }

    @Override
    public final void stop() {
        if (mScanListener != null) {
            WifiScanManager.getInstance().removeScanListener(mScanListener);
            mScanListener = null;
        }
        finishWithError("0", "wifiCheck stop");
        cancelTimeout();
    }

    /**
     * Does nothing if the callback was already completed, which keeps notification to a single
     * call.
     */
    private void finishWithError(String code, String message) {
        if (mCallback != null) {
            mCallback.onException(code, message);
            mCallback = null;
        }
    }

    /**
     * Clears the field after removing the task so the next scan posts a fresh runnable.
     */
    private void cancelTimeout() {
        if (mTimeoutTask != null) {
            MainHandler2.getInstance().removeCallbacks(mTimeoutTask);
            mTimeoutTask = null;
        }
    }
}
