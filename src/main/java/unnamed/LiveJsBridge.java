package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * The live web pages' event channel. No live web page is in the program, so an event sent finds none and is
 * only logged.
 */
public final class LiveJsBridge {
    private LiveJsBridge() {
    }

    public static void sendEvent(String event, JSONObject params) {
        LogHelper.logLive("LiveJsBridge-sendEvent: ", event);
    }
}
