package unnamed;

import android.text.TextUtils;

import com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser;
import com.alibaba.android.user.profile.dynamic.middleware.parser.IFieldParseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Parses a image item ("DTImageItem_1.0"; its images a JSON array of urls) of the dynamic profile into the
 * values its render plug-in reads (type, name, images, hasArrow, actionUrl, version); images is required.
 */
public final class ImageFieldParser implements IDynamicFieldParser {
  @Override // com.alibaba.android.user.profile.dynamic.middleware.parser.IDynamicFieldParser
  public final void parse(JSONObject fieldJsonObject, IFieldParseCallback callback) {
    Map<String, String> resultMap = new HashMap<>();
    if (fieldJsonObject == null) {
      if (callback != null) {
        callback.onException("DynamicFieldImageParser", "fieldJsonObject: " + null);
      }
      return;
    }
    String type = fieldJsonObject.optString("type");
    String name = fieldJsonObject.optString("name");
    String images = fieldJsonObject.optString("images");
    String hasArrow = fieldJsonObject.optString("hasArrow");
    String actionUrl = fieldJsonObject.optString("actionUrl");
    String version = fieldJsonObject.optString("version");
    if (TextUtils.isEmpty((CharSequence) images)) {
      if (callback != null) {
        callback.onException("DynamicFieldImageParser", "must params is empty: " + "images: " + images);
      }
      return;
    }
    resultMap.put("type", type);
    resultMap.put("name", name);
    resultMap.put("images", images);
    resultMap.put("hasArrow", hasArrow);
    resultMap.put("actionUrl", actionUrl);
    resultMap.put("version", version);
    if (callback != null) {
      callback.onSuccess(resultMap);
    }
  }
}
