/*
 * Serializes a small JSON object of audio switches: two flags fixed at true and one copied from
 * the gray property in OwtClientConfig.
 */
package owt.base;

import org.json.JSONException;
import org.json.JSONObject;

public class GraySwitchConfigHelper {

    static public String buildGraySwitchConfig() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("audioUnitDeferredStart", true);
            jsonObject.put("audioRecordSwitch", true);
            jsonObject.put("applyRecordingHardwareAec", OwtClientConfig.get().getProperty(OwtClientConfig.GrayKey.FIX_HARDWARE_AEC));
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a put throws, so callers then get an empty string.
        return "";
    }
}
