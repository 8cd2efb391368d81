package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses a card item ("DTCardItem_1.0") of the dynamic profile into the values its render plug-in reads
 * (id, type, version, height, cardInstanceId, widgetName, miniAppId, platformBizId); all but id, type and
 * version are required (as the card plug-in needs them).
 */
public final class CardFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldCardParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String id = fieldJsonObject.optString("id");
    String type = fieldJsonObject.optString("type");
    String version = fieldJsonObject.optString("version");
    String height = fieldJsonObject.optString("height");
    String cardInstanceId = fieldJsonObject.optString("cardInstanceId");
    String widgetName = fieldJsonObject.optString("widgetName");
    String miniAppId = fieldJsonObject.optString("miniAppId");
    String platformBizId = fieldJsonObject.optString("platformBizId");
    if (TextUtils.isEmpty((CharSequence) cardInstanceId) || TextUtils.isEmpty((CharSequence) miniAppId) || TextUtils.isEmpty((CharSequence) widgetName) || TextUtils.isEmpty((CharSequence) height) || TextUtils.isEmpty((CharSequence) platformBizId)) {
      if (callback != null) {
        callback.onException("DynamicFieldCardParser", "must params is empty: " + "cardInstanceId: " + cardInstanceId + " " + "miniAppId: " + miniAppId + " " + "widgetName: " + widgetName + " " + "height: " + height + " " + "platformBizId: " + platformBizId);
      }
      return;
    }
    resultMap.put("id", id);
    resultMap.put("type", type);
    resultMap.put("version", version);
    resultMap.put("height", height);
    resultMap.put("cardInstanceId", cardInstanceId);
    resultMap.put("widgetName", widgetName);
    resultMap.put("miniAppId", miniAppId);
    resultMap.put("platformBizId", platformBizId);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
