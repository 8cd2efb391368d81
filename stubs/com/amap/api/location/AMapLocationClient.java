// Stand-in for the AMap location SDK's AMapLocationClient (the maker's map library, not available): it records the
// privacy consent the program gives before the SDK may be used.
package com.amap.api.location;

import android.content.Context;

public class AMapLocationClient {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    public static void updatePrivacyShow(Context context, boolean shown, boolean hasContained) {
        sPrivacyShown = shown && hasContained;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        sPrivacyAgreed = agreed;
    }
}
