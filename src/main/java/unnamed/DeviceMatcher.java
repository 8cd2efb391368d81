/*
 * Decides whether the running device matches a rule table. The manufacturer, lower-cased, picks
 * one DeviceRule from the map. The device name and then the model are compared case-insensitively
 * against that rule's two lists. Callers build the map and fill each rule's lists; the matcher
 * only reads them.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DeviceMatcher {
    public DeviceMatcher() {
    }

    // Rules are keyed by the lower-cased manufacturer; a match on either device or model counts
    public static boolean matchesDeviceRule(Map<String, DeviceMatcher.DeviceRule> deviceRules) {
        // Returns false for a null map, for any blank manufacturer, device or model, or when the
        // map has no rule for the manufacturer. Otherwise every device entry is tried before any
        // model entry. For example, manufacturer "ABC" looks up key "abc", and model "X1" matches
        // an entry "x1" even when no device entry matches.
        try {
            if (deviceRules == null) {
                return false;
            } else {
                String brand = Build.MANUFACTURER;
                String device = Build.DEVICE;
                String model = com.alibaba.wireless.security.aopsdk.replace.android.os.Build.getMODEL();
                if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(device) && !TextUtils.isEmpty(model)) {
                    DeviceMatcher.DeviceRule deviceRule = (DeviceMatcher.DeviceRule)deviceRules.get(brand.toLowerCase());
                    if (deviceRule == null) {
                        return false;
                    } else {
                        // When the device list runs out, the same iterator variable is switched to
                        // the model list instead of returning, so a rule with an empty device list
                        // is decided by models alone.
                        Iterator iterator = deviceRule.devices.iterator();

                        String deviceMatch;
                        do {
                            if (!iterator.hasNext()) {
                                iterator = deviceRule.models.iterator();

                                do {
                                    if (!iterator.hasNext()) {
                                        return false;
                                    }

                                    deviceMatch = (String)iterator.next();
                                } while(!model.equalsIgnoreCase(deviceMatch));

                                return true;
                            }

                            deviceMatch = (String)iterator.next();
                        } while(!device.equalsIgnoreCase(deviceMatch));

                        return true;
                    }
                } else {
                    return false;
                }
            }
        } catch (Throwable throwable) {
            // The throwable is rethrown as it is, so callers see the original exception rather
            // than a wrapper.
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Holds the accepted device names and model names for one manufacturer. Both lists start empty
     * and are filled by whoever builds the rule map.
     */
    public static final class DeviceRule {
        public final List<String> devices = new ArrayList();
        public final List<String> models = new ArrayList();

        public DeviceRule() {
        }
    }
}
