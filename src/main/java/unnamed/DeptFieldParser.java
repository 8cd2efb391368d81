/*
 * Turns a department field's JSON into a flat string map and hands it to the callback. The
 * top-level type, id, version and name are read leniently. The nested data object must exist,
 * deptId must be numeric and deptName must be non-empty; if any of these fails, onException is
 * called and onSuccess is not. A null callback silently drops every outcome.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeptFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    // A null input is reported and nothing else runs; the else branch below holds the whole parse.
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldDeptParser", "fieldJsonObject: " + null);
      }
    } else {
      try {
        // optString returns an empty string for absent keys, so these four reads never fail.
        String type = fieldJsonObject.optString("type");
        String  id = fieldJsonObject.optString("id");
        String version = fieldJsonObject.optString("version");
        String  name = fieldJsonObject.optString("name");

        JSONObject data = fieldJsonObject.optJSONObject("data");
        if (data == null) {
          if (callback != null) {
            callback.onException("DynamicFieldDeptParser", "data: " + null);
          }
        } else {
          // orgId and uid fall back to 0 when absent or non-numeric, and that 0 still goes into
          // the result.
          long orgId = data.optLong("orgId");
          long  uid = data.optLong("uid");
          String  orgName = data.optString("orgName");
          String  deptName = data.optString("deptName");
          // getLong throws JSONException when deptId is absent or not numeric, which jumps to the
          // catch below. So a record missing both deptId and deptName is reported as a parse
          // error, not as an empty deptName.
          long deptId = data.getLong("deptId");
          if (TextUtils.isEmpty((CharSequence) deptName)) {
            if (callback != null) {
              callback.onException("DynamicFieldDeptParser", "must params is empty: deptName");
            }
            return;
          }
          resultMap.put("type", type);
          resultMap.put("id", id);
          resultMap.put("name", name);
          // Longs become decimal strings; for example, orgId 1001 is stored as "1001".
          resultMap.put("orgId", String.valueOf(orgId));
          resultMap.put("uid", String.valueOf(uid));
          resultMap.put("deptId", String.valueOf(deptId));
          resultMap.put("orgName", orgName);
          resultMap.put("deptName", deptName);
          resultMap.put("version", version);
          if (callback != null) {
            callback.onSuccess(resultMap);
          }
        }
      } catch (JSONException e) {
        if (callback != null) {
          // Unlike the other failures, this one reports the literal code "JSON Parse Error"
          // together with the exception's message.
          callback.onException("JSON Parse Error", e.getMessage());
        }
      }
    }
  }
}
