/*
 * Validates a phone field and reports its name, plain number and masked number as strings. name is
 * required, and at least one of phone and desensitizedPhone must be non-empty; otherwise the error
 * message lists all three values.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class PhoneFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        IFieldParseCallback callback2 = callback;
        String str = "DynamicFieldPhoneParser";
        callback2.onException(str, "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String  name = fieldJsonObject.optString("name");
    String version = fieldJsonObject.optString("version");
    // The input key is "phone", but the result stores this value under "phoneNumber".
    String phoneNumber = fieldJsonObject.optString("phone");
    String desensitizedPhone = fieldJsonObject.optString("desensitizedPhone");
    // Example: name set, phone empty and desensitizedPhone set passes. An empty name fails
    // whatever the numbers are.
    if (TextUtils.isEmpty((CharSequence) name) || (TextUtils.isEmpty((CharSequence) phoneNumber) && TextUtils.isEmpty((CharSequence) desensitizedPhone))) {
      if (callback != null) {
        IFieldParseCallback callback2 = callback;
        String str = "DynamicFieldPhoneParser";
        callback2.onException(str, "must params is empty: phoneNumber: " + phoneNumber + " desensitizedPhone: " + desensitizedPhone + " name: " + name);
      }
      return;
    }
    // Both numbers are stored even when one is empty, so consumers must check each one.
    resultMap.put("type", type);
    resultMap.put("phoneNumber", phoneNumber);
    resultMap.put("desensitizedPhone", desensitizedPhone);
    resultMap.put("name", name);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
