// Stands in for the security SDK's wrapper of android.telephony.SubscriptionInfo (it audits reads of
// device identifiers); here it reads the info directly.
package com.alibaba.wireless.security.aopsdk.replace.android.telephony;

public class SubscriptionInfo {
    public static String getNumber(android.telephony.SubscriptionInfo info) {
        return info == null ? null : info.getNumber();
    }
}
