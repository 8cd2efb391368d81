/*
 * Copies an honor medal field's type, id and version into a string map and reports it as success;
 * only a null field is an error.
 */
package unnamed;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class HonorMedalFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldHonorMedalParser", "fieldJsonObject: " + null);
      }
      return;
    }
    // Absent keys become empty strings, so the map always holds these three keys and the
    // registry's empty-result check never triggers for this parser.
    String type = fieldJsonObject.optString("type");
    String id = fieldJsonObject.optString("id");
    String version = fieldJsonObject.optString("version");
    resultMap.put("type", type);
    resultMap.put("id", id);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
