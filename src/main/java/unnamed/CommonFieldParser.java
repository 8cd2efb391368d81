package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses a common item ("DTCommonItem_1.0") of the dynamic profile into the values its render plug-in reads
 * (type, name, content, hasArrow, actionUrl, version); name is required.
 */
public final class CommonFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldCommonParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String name = fieldJsonObject.optString("name");
    String content = fieldJsonObject.optString("content");
    String hasArrow = fieldJsonObject.optString("hasArrow");
    String actionUrl = fieldJsonObject.optString("actionUrl");
    String version = fieldJsonObject.optString("version");
    if (TextUtils.isEmpty((CharSequence) name)) {
      if (callback != null) {
        callback.onException("DynamicFieldCommonParser", "must params is empty: " + "name: " + name);
      }
      return;
    }
    resultMap.put("type", type);
    resultMap.put("name", name);
    resultMap.put("content", content);
    resultMap.put("hasArrow", hasArrow);
    resultMap.put("actionUrl", actionUrl);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
