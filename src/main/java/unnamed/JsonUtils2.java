/*
 * Readers for org.json objects that tolerate a null object and return a fallback instead of
 * throwing on a missing key or a JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import owt.base.CheckCondition;

public final class JsonUtils2 {
	public static String getString(JSONObject json, String key, String defValue) {
		if (json == null) {
			return defValue;
		}
		try {
			// A null default marks the key as required, and that presence check is passed to
			// DCHECK.
			if (defValue == null) {
				CheckCondition.DCHECK(json.has(key));
			}

			if (json.has(key)) {
				return json.getString(key);
			}
		} catch (JSONException e) {
		}
		return defValue;
	}

	public static int getInt(JSONObject json, String key) {
		int ret = 0;
		if (json == null) {
			return ret;
		}
		try {
			if (json.has(key)) {
				ret = json.getInt(key);
			}
		} catch (JSONException e) {
			CheckCondition.DCHECK(e);
		}
		return ret;
	}

	public static JSONObject getJsonObject(JSONObject json, String key, boolean isNotNal) {
		CheckCondition.DCHECK(json);
		CheckCondition.DCHECK(key);
		try {
			if (isNotNal) {
				CheckCondition.DCHECK(json.has(key));
			}
			// getJSONObject throws on a missing key or a non-object value, so either case returns
			// null.
			return json.getJSONObject(key);
		} catch (JSONException e) {
			return null;
		}
	}
}
