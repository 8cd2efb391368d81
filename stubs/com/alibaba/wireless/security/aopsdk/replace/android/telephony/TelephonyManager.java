// Stands in for the security SDK's wrapper of android.telephony.TelephonyManager (it audits reads of
// device identifiers); here it reads the manager directly.
package com.alibaba.wireless.security.aopsdk.replace.android.telephony;

public class TelephonyManager {
    public static String getSubscriberId(android.telephony.TelephonyManager manager) {
        return manager == null ? null : manager.getSubscriberId();
    }

    public static java.util.List<android.telephony.CellInfo> getAllCellInfo(android.telephony.TelephonyManager manager) {
        return manager == null ? null : manager.getAllCellInfo();
    }
}
