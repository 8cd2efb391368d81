package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses a header ("DTHeaderItem_1.0") of the dynamic profile into the values its render plug-in reads
 * (type, content, version); content is required.
 */
public final class HeaderFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldHeaderParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String content = fieldJsonObject.optString("content");
    String version = fieldJsonObject.optString("version");
    if (TextUtils.isEmpty((CharSequence) content)) {
      if (callback != null) {
        callback.onException("DynamicFieldHeaderParser", "must params is empty: " + "content: " + content);
      }
      return;
    }
    resultMap.put("type", type);
    resultMap.put("content", content);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
