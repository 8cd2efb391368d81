/*
 * Checks a summary field for a nested data object holding an orgId and reports type, id, orgId and
 * version as strings. A missing data object or orgId ends in onException with the parser's name as
 * the code.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class SwSummaryFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldSwSummaryParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String id = fieldJsonObject.optString("id");
    String version = fieldJsonObject.optString("version");
    JSONObject data = fieldJsonObject.optJSONObject("data");
    if (data == null) {
      if (callback != null) {
        callback.onException("DynamicFieldSwSummaryParser", " must params is empty: " + "data");
      }
      return;
    }
    // -1 is the marker for absent, so an orgId of -1 in the data is rejected just like a missing
    // one. For example, orgId 42 passes and is stored as "42".
    long orgId = data.optLong("orgId", -1);
    if (orgId == -1) {
      if (callback != null) {
        callback.onException("DynamicFieldSwSummaryParser", " must params is empty: " + "orgId");
      }
      return;
    }
    // Keys in data other than orgId are not carried into the result.
    resultMap.put("type", type);
    resultMap.put("id", id);
    resultMap.put("orgId", String.valueOf(orgId));
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
