package unnamed;

import com.alibaba.fastjson.JSONObject;

/** Records the links a mini widget's card opens, with the card's instance id, to the log. */
public final class OpenLinkReporter {

    private OpenLinkReporter() {
    }

    public static final class Holder {
        public static final OpenLinkReporter INSTANCE = new OpenLinkReporter();
    }

    public static void record(JSONObject widgetData, String url) {
        JSONObject data = widgetData == null ? null : widgetData.getJSONObject("data");
        String cardInstanceId = data == null ? null : data.getString("cardInstanceId");
        AppLogger.log("lightapp", "OpenLinkReporter", "card " + cardInstanceId + " opens " + url);
    }
}
