// Stand-in for the AMap map SDK's MapsInitializer (the maker's map library, not available): it records the
// privacy consent the program gives before the SDK may be used.
package com.amap.api.maps;

import android.content.Context;

public class MapsInitializer {
    private static boolean sPrivacyShown;
    private static boolean sPrivacyAgreed;

    public static void updatePrivacyShow(Context context, boolean shown, boolean hasContained) {
        sPrivacyShown = shown && hasContained;
    }

    public static void updatePrivacyAgree(Context context, boolean agreed) {
        sPrivacyAgreed = agreed;
    }
}
