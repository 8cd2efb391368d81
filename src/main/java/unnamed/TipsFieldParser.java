/*
 * Validates a tips field, requiring non-empty content and key, and reports type, key, content and
 * version as strings.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class TipsFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldTipsParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String  content = fieldJsonObject.optString("content");
    String  key = fieldJsonObject.optString("key");
    String version = fieldJsonObject.optString("version");
    // Both content and key must be non-empty; for example, a key with empty content fails and
    // onSuccess is not called.
    if (TextUtils.isEmpty((CharSequence) content) || TextUtils.isEmpty((CharSequence) key)) {
      if (callback != null) {
        callback.onException("DynamicFieldTipsParser", " must params is empty: " + "key");
      }
      return;
    }
    // type and version may be empty strings here, because only content and key are checked.
    resultMap.put("type", type);
    resultMap.put("key", key);
    resultMap.put("content", content);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
