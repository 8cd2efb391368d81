/*
 * Static pass-throughs to the ads interface implementation that set a widget's hidden flag by key
 * and register an entry ID.
 */
package unnamed;

import com.alibaba.android.dingtalk.ads.base.AdsInterface;

public final class AdsHelper {

    public static void setWidgetHidden(String key, boolean hidden) {
        AdsInterface.getInterfaceImpl().setWidgetHiden(key, hidden);
    }

    public static void addNoEntryId2(String entryId, boolean toast) {
        AdsInterface.getInterfaceImpl().addNoEntryId(entryId, toast);
    }
}
