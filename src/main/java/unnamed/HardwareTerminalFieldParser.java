/*
 * Validates a hardware terminal field and hands its identifiers to the callback as strings. type,
 * id and version are required at the top level, because getString throws for absent keys and the
 * catch turns that into an error under the parser's name. The nested data object must hold both
 * orgId and uid.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class HardwareTerminalFieldParser implements IDynamicFieldParser {
    @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
    public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
        HashMap hashMap = new HashMap();

        // judge if fieldJsonObject is null
        if (fieldJsonObject == null) {
            if (callback != null) {
                callback.onException("DynamicFieldHardwareTerminalParser", "fieldJsonObject: " + ((Object) null));
            }
            return;
        }
        try {
            // getString throws JSONException when any of these three keys is absent, so parsing
            // jumps to the catch.
            String type = fieldJsonObject.getString("type");
            String id = fieldJsonObject.getString("id");
            String version = fieldJsonObject.getString("version");
            JSONObject data = fieldJsonObject.optJSONObject("data");
            // judge if data is null
            if (data == null) {
                if (callback != null) {
                    callback.onException("DynamicFieldHardwareTerminalParser", "must params is empty: data");
                    return;
                }
                return;
            }

            // -1 marks an absent or non-numeric id, so an explicit -1 is rejected as well. For
            // example, orgId 7 with no uid fails, and both values appear in the message.
            long orgId = data.optLong("orgId", -1);
            long uid = data.optLong("uid", -1);
            if (orgId == -1 || uid == -1) {
                if (callback != null) {
                    callback.onException("DynamicFieldHardwareTerminalParser", "must params is empty: uid: " + uid + "orgId: " + orgId);
                    return;
                }
                return;
            }

            // Only the two ids are taken from data; any other keys in it are ignored.
            hashMap.put("type", type);
            hashMap.put("id", id);
            hashMap.put("orgId", String.valueOf(orgId));
            hashMap.put("uid", String.valueOf(uid));

            hashMap.put("version", version);

            if (callback != null) {
                callback.onSuccess(hashMap);
            }
        } catch (JSONException e) {
            if (callback != null) {
                // The code is the parser name, and the exception message names the missing key.
                callback.onException("DynamicFieldHardwareTerminalParser", e.getMessage());

            }
            return;
        }
    }
}
