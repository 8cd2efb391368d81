/*
 * Converts a SplashDataObject to and from a flat JSON string with one key per field, using the
 * same key names in both directions so a string made by toJson reads back into the same set of
 * fields. Failures are logged under the splash tag rather than thrown: toJson then returns an
 * empty string and fromJson returns null.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

import org.json.JSONException;
import org.json.JSONObject;

public final class SplashDataJsonUtils {
    public static String toJson(SplashDataObject splashDataObject) {
        // Starts empty so both the null-input path and a JSONException return "" rather than null.
        String str = "";
        if (splashDataObject == null) {
            AppLogger.log("splash",
                    "SplashDataUtils",
                    StringUtils2.concat("convert splash data to json failed, splashDataObject is null"));
            return str;
        }
        try {
            // org.json drops a key whose put value is null, so null string fields are simply
            // absent from the output.
            JSONObject json = new JSONObject();
            json.put("splashId", splashDataObject.splashId);
            json.put("type", splashDataObject.type);
            json.put("mediaId", splashDataObject.mediaId);
            json.put("jumpUrl", splashDataObject.jumpUrl);
            json.put("startTime", splashDataObject.startTime);
            json.put("endTime", splashDataObject.endTime);
            json.put("startLoadTime", splashDataObject.startLoadTime);
            json.put("duration", splashDataObject.duration);
            json.put("priority", splashDataObject.priority);
            json.put("attachmentMediaId", splashDataObject.attachmentMediaId);
            json.put("textColor", splashDataObject.textColor);
            json.put("orgId", splashDataObject.orgId);
            json.put("layoutType", splashDataObject.layoutType);
            json.put("silenceTime", splashDataObject.silenceTime);
            json.put("appVersion", splashDataObject.appVersion);
            json.put("bizData", splashDataObject.bizData);
            json.put("bizType", splashDataObject.bizType);
            json.put("extension", splashDataObject.extension);
            json.put("status", splashDataObject.status);
            // Only reached when every put succeeded; a failure midway leaves str empty.
            str = json.toString();
        } catch (JSONException e) {
            AppLogger.log("splash",
                    "SplashDataUtils",
                    StringUtils2.concat("convert splash data to json failed, json exception"));
            e.printStackTrace();
        }
        return str;
    }

    public static SplashDataObject fromJson(String jsonString) {
        JSONObject jSONObject = null;
        try {
            // A parse failure is logged with the raw input and leaves jSONObject null, which the
            // check below turns into a null result.
            jSONObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            AppLogger.log("splash",
                    "SplashDataUtils",
                    StringUtils2.concat("convert json data to splash failed, json exception, jsonObjectStr is " + jsonString));
            e.printStackTrace();
        }
        if (jSONObject == null) {
            AppLogger.log("splash",
                    "SplashDataUtils",
                    StringUtils2.concat("convert json data to splash failed, json object is null"));
            return null;
        }
        // Every field is read with an opt getter, so a missing key yields a default instead of an
        // exception: 0 for numbers and an empty string for text, e.g. {"splashId":"a"} gives type
        // 0 and an empty jumpUrl.
        SplashDataObject splashDataObject = new SplashDataObject();
        splashDataObject.splashId = jSONObject.optString("splashId");
        // type, priority, layoutType, silenceTime and status are read as int; the times, duration
        // and orgId as long, matching the values toJson wrote.
        splashDataObject.type = jSONObject.optInt("type");
        splashDataObject.mediaId = jSONObject.optString("mediaId");
        splashDataObject.jumpUrl = jSONObject.optString("jumpUrl");
        splashDataObject.startTime = jSONObject.optLong("startTime");
        splashDataObject.endTime = jSONObject.optLong("endTime");
        splashDataObject.startLoadTime = jSONObject.optLong("startLoadTime");
        splashDataObject.duration = jSONObject.optLong("duration");
        splashDataObject.priority = jSONObject.optInt("priority");
        splashDataObject.attachmentMediaId = jSONObject.optString("attachmentMediaId");
        splashDataObject.textColor = jSONObject.optString("textColor");
        splashDataObject.orgId = jSONObject.optLong("orgId");
        splashDataObject.layoutType = jSONObject.optInt("layoutType");
        splashDataObject.silenceTime = jSONObject.optInt("silenceTime");
        splashDataObject.appVersion = jSONObject.optString("appVersion");
        splashDataObject.bizType = jSONObject.optString("bizType");
        splashDataObject.bizData = jSONObject.optString("bizData");
        splashDataObject.extension = jSONObject.optString("extension");
        splashDataObject.status = jSONObject.optInt("status");
        return splashDataObject;
    }
}
