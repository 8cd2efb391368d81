/*
 * Forwards click and exposure tracking calls to the TrackerManager singleton, wrapping a single
 * key/value pair into a map so every click variant ends in uploadClickPropsWithSpmD.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ClickTrackHelper {

    public static void trackClick(String spmCode) {
        TrackerManager.getInstance().uploadClickPropsWithSpmD(spmCode);
    }

    public static void trackClickWithProp(String spmCode, String key, String value) {
        // Sized for the one entry it will hold.
        Map<String, String> props = new HashMap<>(1);
        props.put(key, value);
        TrackerManager.getInstance().uploadClickPropsWithSpmD(spmCode, props);
    }

    public static void trackClickWithProps(String spmCode, Map<String, String> props) {
        TrackerManager.getInstance().uploadClickPropsWithSpmD(spmCode, props);
    }

    public static void trackExposure(String spmCode, String data) {
        TrackerManager.getInstance().exposureManual(spmCode, data, null);
    }
}
