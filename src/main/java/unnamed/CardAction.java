/*
 * Extracts the web-side parameters from an interactive card's callback JSON and exposes the event
 * name, event arguments and broadcast action names derived from them. The constructor reads
 * data.actionData.nativeParams once into a field, and the getters read from that field, returning
 * null whenever it or the wanted key is absent.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.interactive.PCCardInfo;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 群空间交互卡片回调数据中的 action 解析
 */
public final class CardAction {

  private PCCardInfo cardInfo;

  /** 前端 web设置信息 */
  JSONObject nativeParams = null;

  public CardAction(final JSONObject data, final PCCardInfo cardInfo) {

    this.cardInfo = cardInfo;
    if (data == null) {
      return;
    }
    // Any parse failure, such as a value that cannot be read as a JSON object, is logged and
    // leaves nativeParams null, so both getters then return null.
    try {
      JSONObject actionDataJson = data.getJSONObject("actionData");
      if (actionDataJson == null) {
        return;
      }
      if (actionDataJson.containsKey("nativeParams")) {
        nativeParams = actionDataJson.getJSONObject("nativeParams");
      }
    } catch (Exception ex) {
      Logger3.log(ex.toString());
    }
  }

  public final String getEventName() {
    if (nativeParams != null) {
      return nativeParams.getString("eventName");
    }
    return null;
  }

  public final Map<String, Object> getEventArgs() {
    if (nativeParams == null) {
      return null;
    }
    try {
      if (nativeParams.containsKey("eventArgs")) {
        JSONObject eventArgsJson = nativeParams.getJSONObject("eventArgs");
        if (eventArgsJson != null) {
          return eventArgsJson.getInnerMap();
        }
      }
    } catch (Exception ex) {
      Logger3.log(ex.toString(), " PCInteractiveCardAction.getEventArgs fail");
    }
    return null;
  }


  /**
   * For example, the key "refresh" becomes "intent_circle_action_refresh".
   */
  public static String buildActionIntentName(final String actionName) {
    return "intent_circle_action_" + actionName;
  }
}
