package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses a mail item ("DTMailItem_1.0") of the dynamic profile into the values its render plug-in reads
 * (type, name, email, version); email is required.
 */
public final class MailFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldMailParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String name = fieldJsonObject.optString("name");
    String email = fieldJsonObject.optString("email");
    String version = fieldJsonObject.optString("version");
    if (TextUtils.isEmpty((CharSequence) email)) {
      if (callback != null) {
        callback.onException("DynamicFieldMailParser", "must params is empty: " + "email: " + email);
      }
      return;
    }
    resultMap.put("type", type);
    resultMap.put("name", name);
    resultMap.put("email", email);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
