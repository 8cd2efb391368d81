/*
 * Validates a work circle field whose nested data must carry both uid and orgId, then reports
 * type, id, uid, orgId and version as strings. Any missing piece ends in onException with the
 * parser's name as the code.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class WorkCircleFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldWorkCircleParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String id = fieldJsonObject.optString("id");
    String version = fieldJsonObject.optString("version");
    JSONObject data = fieldJsonObject.optJSONObject("data");
    if (data == null) {
      if (callback != null) {
        callback.onException("DynamicFieldWorkCircleParser", "must params is empty: " + "data");
      }
      return;
    }
    // -1 marks an absent or non-numeric value, so a literal -1 in the data is also treated as
    // missing.
    long uid = data.optLong("uid", -1);
    long orgId = data.optLong("orgId", -1);
    // Either id missing fails. For example, uid 5 with no orgId reports "uid: 5 orgId: -1".
    if (uid == -1 || orgId == -1) {
      if (callback != null) {
        callback.onException("DynamicFieldWorkCircleParser", "must params is empty: uid: " + uid + " orgId: " + orgId);
      }
      return;
    }
    resultMap.put("type", type);
    resultMap.put("id", id);
    // Ids are stored as decimal strings, matching the string-only result map.
    resultMap.put("uid", String.valueOf(uid));
    resultMap.put("orgId", String.valueOf(orgId));
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
