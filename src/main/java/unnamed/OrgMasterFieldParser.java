/*
 * Extracts the org master details of a field. The nested data object is required and
 * orgMasterDisplayName must be non-empty; every other value is optional. Missing numeric ids are
 * passed on as "-1" and a missing staff id as an empty string, so consumers must treat those
 * values as absent.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class OrgMasterFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldOrgMasterParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String  id = fieldJsonObject.optString("id");
    String version = fieldJsonObject.optString("version");
    // If data is absent, parsing ends before any value is read from it.
    JSONObject data = fieldJsonObject.optJSONObject("data");
    if (data == null) {
      if (callback != null) {
        callback.onException("DynamicFieldOrgMasterParser", " must params is empty: " + "data");
      }
      return;
    }
    String orgMasterDisplayName = data.optString("orgMasterDisplayName", "");
    // -1 here is only a placeholder, not grounds for rejection: an absent orgId yields "-1" in the
    // result.
    long orgId = data.optLong("orgId", -1);
    long uid = data.optLong("uid", -1);
    long orgMasterUid = data.optLong("orgMasterUid", -1);
    String orgMasterStaffId = data.optString("orgMasterStaffId", "");
    // Only the display name is checked. For example, data holding just orgMasterDisplayName
    // succeeds, with orgId, uid and orgMasterUid all "-1".
    if (TextUtils.isEmpty((CharSequence) orgMasterDisplayName)) {
      if (callback != null) {
        callback.onException("DynamicFieldOrgMasterParser", " must params is empty: " + "orgMasterDisplayName");
      }
      return;
    }
    resultMap.put("type", type);
    resultMap.put("id", id);
    resultMap.put("orgId", String.valueOf(orgId));
    resultMap.put("uid", String.valueOf(uid));
    resultMap.put("orgMasterDisplayName", orgMasterDisplayName);
    // The master's uid is stored next to the viewer-level uid under its own key, so the two are
    // not confused.
    resultMap.put("orgMasterUid", String.valueOf(orgMasterUid));
    resultMap.put("orgMasterStaffId", orgMasterStaffId);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
