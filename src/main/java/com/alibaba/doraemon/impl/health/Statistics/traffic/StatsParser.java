package com.alibaba.doraemon.impl.health.Statistics.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.doraemon.impl.health.utils.HealthLogUtil;
import com.alibaba.doraemon.impl.health.utils.HealthSharePref;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the kernel's per-uid, per-tag traffic counters (/proc/net/xt_qtaguid/stats) of this app
 * and tells how much each tag moved since it was last recorded, split into foreground and
 * background, Wi-Fi and other networks. Tag 0 holds the whole uid. A tag seen for the first time,
 * or whose counters went back (the device restarted), is recorded at its current counters and moved
 * nothing.
 */
public final class StatsParser {
    private static final String TAG = "StatsParser";
    private static final String STATS_FILE = "/proc/net/xt_qtaguid/stats";

    private static Context sContext;
    private static int sUid;
    private static volatile boolean sAdapterSuccess;
    /** This uid's rows of the last refresh. */
    private static List<StatsRow> sRows = new ArrayList<StatsRow>();
    /** The counters each checked tag stood at, stored by recordTagSnapshot. */
    private static final Map<String, long[]> sPendingStats = new HashMap<String, long[]>();
    private static final Map<String, long[]> sPendingTagRecords = new HashMap<String, long[]>();

    private StatsParser() {
    }

    public static synchronized void init(Context context) {
        sContext = context;
        sUid = android.os.Process.myUid();
        File file = new File(STATS_FILE);
        sAdapterSuccess = file.exists() && file.canRead();
        HealthLogUtil.log(TAG, "init adapterSuccess=%s", sAdapterSuccess);
    }

    /** Whether the kernel's counters can be read on this device. */
    public static boolean isAdapterSuccess() {
        return sAdapterSuccess;
    }

    /** Reads the counters for the whole-uid check. */
    public static synchronized void innerRefreshNetworkStats1() {
        sRows = readRows();
    }

    /** Reads the counters for the check of the active interfaces. */
    public static synchronized void innerRefreshNetworkStats2() {
        sRows = readRows();
    }

    /** The tag's increment over all interfaces since its whole-uid record. */
    public static synchronized TrafficIncInfo innerCheckTrafficIncrement(Context context, String tagName, int tag) {
        long[] current = sum(tag, null);
        long[] last = parse(HealthSharePref.getNetworkStatsValue(context, tagName));
        if (last == null || wentBack(current, last)) {
            HealthSharePref.putNetworkStatsValue(context, tagName, format(current));
            return new TrafficIncInfo();
        }
        sPendingStats.put(tagName, current);
        return increment(current, last);
    }

    /** The tag's increment on the active interfaces since its record of them. */
    public static synchronized TrafficIncInfo innerCheckTrafficIncrement2(Context context, String tagName, int tag, Set<String> activeIfaces) {
        long[] current = sum(tag, activeIfaces);
        long[] last = parse(HealthSharePref.getTagTrafficRecord(context, tagName));
        if (last == null || wentBack(current, last)) {
            HealthSharePref.putTagTrafficRecord(context, tagName, format(current));
            return new TrafficIncInfo();
        }
        sPendingTagRecords.put(tagName, current);
        return increment(current, last);
    }

    /** Records every checked tag at the counters it was checked at. */
    public static synchronized void recordTagSnapshot() {
        for (Map.Entry<String, long[]> entry : sPendingStats.entrySet()) {
            HealthSharePref.putNetworkStatsValue(sContext, entry.getKey(), format(entry.getValue()));
        }
        for (Map.Entry<String, long[]> entry : sPendingTagRecords.entrySet()) {
            HealthSharePref.putTagTrafficRecord(sContext, entry.getKey(), format(entry.getValue()));
        }
        sPendingStats.clear();
        sPendingTagRecords.clear();
    }

    /** fgWifi, fgOther, bgWifi, bgOther bytes (rx + tx) of the tag, on the given interfaces or all. */
    private static long[] sum(int tag, Set<String> ifaces) {
        long[] values = new long[4];
        for (StatsRow row : sRows) {
            if (row.tag != tag || (ifaces != null && !ifaces.contains(row.iface))) {
                continue;
            }
            int index = (row.foreground ? 0 : 2) + (row.iface.startsWith("wlan") ? 0 : 1);
            values[index] += row.bytes;
        }
        return values;
    }

    private static boolean wentBack(long[] current, long[] last) {
        for (int i = 0; i < current.length; i++) {
            if (current[i] < last[i]) {
                return true;
            }
        }
        return false;
    }

    private static TrafficIncInfo increment(long[] current, long[] last) {
        TrafficIncInfo info = new TrafficIncInfo();
        info.mFgWifiInc = current[0] - last[0];
        info.mFgOtherInc = current[1] - last[1];
        info.mBgWifiInc = current[2] - last[2];
        info.mBgOtherInc = current[3] - last[3];
        return info;
    }

    private static String format(long[] values) {
        return values[0] + "," + values[1] + "," + values[2] + "," + values[3];
    }

    private static long[] parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 4) {
            return null;
        }
        try {
            long[] values = new long[4];
            for (int i = 0; i < 4; i++) {
                values[i] = Long.parseLong(parts[i]);
            }
            return values;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The rows of this uid; a row is "idx iface acct_tag_hex uid_tag_int cnt_set rx_bytes
     * rx_packets tx_bytes ...", the tag in the upper 32 bits of acct_tag_hex and cnt_set 1 the
     * foreground.
     */
    private static List<StatsRow> readRows() {
        List<StatsRow> rows = new ArrayList<StatsRow>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(STATS_FILE));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] columns = line.trim().split("\\s+");
                if (columns.length < 8 || "idx".equals(columns[0])) {
                    continue;
                }
                try {
                    if (Integer.parseInt(columns[3]) != sUid) {
                        continue;
                    }
                    StatsRow row = new StatsRow();
                    row.iface = columns[1];
                    String tagHex = columns[2].startsWith("0x") ? columns[2].substring(2) : columns[2];
                    row.tag = (int) (Long.parseLong(tagHex, 16) >>> 32);
                    row.foreground = "1".equals(columns[4]);
                    row.bytes = Long.parseLong(columns[5]) + Long.parseLong(columns[7]);
                    rows.add(row);
                } catch (NumberFormatException e) {
                    // not a counter row
                }
            }
        } catch (Throwable t) {
            HealthLogUtil.log(TAG, "read stats failed: %s", t.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {
                }
            }
        }
        return rows;
    }

    private static final class StatsRow {
        String iface;
        int tag;
        boolean foreground;
        long bytes;
    }

    /** The bytes moved since the last record: foreground and background, Wi-Fi and other networks. */
    public static class TrafficIncInfo {
        public long mFgWifiInc;
        public long mFgOtherInc;
        public long mBgWifiInc;
        public long mBgOtherInc;

        public boolean isInc() {
            return mFgWifiInc > 0 || mFgOtherInc > 0 || mBgWifiInc > 0 || mBgOtherInc > 0;
        }
    }
}
