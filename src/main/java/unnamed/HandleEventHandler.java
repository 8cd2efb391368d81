/*
 * Forwards a markdown event link to MdEventService. It reads eventType, contextData and eventId
 * from the query, decodes eventId and parses contextData as a JSON map of strings. It then calls
 * handleEvent with the current conversation id and a listener. The listener logs success; on
 * failure it shows the error and logs it. When the context is an Activity, the listener is wrapped
 * by TrackerManager with that Activity. Every exit after the path match reports the link as
 * handled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.wukong.im.Conversation;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * Handle event
 */
public final class HandleEventHandler extends BaseUrlHandler {

    @Override
    protected boolean handleUri(Uri uri) {
        if ("/handleEvent".equals(uri.getPath())) {
            final Context context = params.context;
            final Conversation conversation = params.conversation;
            final String eventType = getQueryParam(uri, "eventType");
            final String contextData = getQueryParam(uri, "contextData");
            final String eventId = getQueryParam(uri, "eventId");
            final String conversationId = conversation.conversationId();
            // An empty conversation id stops here with all query values logged, and no event is
            // sent.
            if (TextUtils.isEmpty(conversationId)) {
                Logger4.log("MdEventHandler", "handleEvent cid=",conversationId, ", eventType=",eventType,
                        ", contextData=", contextData, ", eventId=",eventId);
                return true;
            }
            String eventIdDecode;
            try {
                // A null eventId is passed on as null; a malformed percent escape raises
                // IllegalArgumentException and ends handling here.
                eventIdDecode = eventId == null ? null : URLDecoder.decode(eventId, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                Logger4.log("MdEventHandler", "handleEvent decodeEventId exception=", e.getMessage());
                return true;
            }
            Map<String, String> contextDataMap = null;
            // An empty contextData sends a null map; for example, {"a":"1"} becomes a map with key
            // a and value 1.
            if (!TextUtils.isEmpty(contextData)) {
                contextDataMap = FastJsonUtils.parseTyped(contextData, new TypeReference<Map<String, String>>() {});
            }
            ApiEventListener apiEventListener = new ApiEventListener() {
                @Override
                public void onProgress(Object o, int i) {
                }

                @Override
                public void onDataReceived(Object dataObject) {
                    // The query values are final locals so the callbacks can include them in their
                    // log lines.
                    Logger4.log("MdEventHandler", "handleEvent cid=",conversationId, ", eventType=",eventType,
                            ", contextData=", contextData, ", eventId=",eventId, ", success");
                }

                @Override
                public void onException(String errCode, String errMsg) {
                    // Failures are shown to the user as well as logged, unlike success, which is
                    // only logged.
                    ActivityUtils2.showError(errCode, errMsg);
                    Logger4.log("MdEventHandler", "handleEvent cid=",conversationId, ", eventType=",eventType,
                            ", contextData=", contextData, ", eventId=",eventId, ", exception code=",errCode,
                            ", reason=",errMsg);
                }
            };
            if (context instanceof Activity) {
                apiEventListener = TrackerManager.wrap(apiEventListener, ApiEventListener.class, (Activity) context);
            }
            // The decoded eventId is sent, while the raw one is what the callbacks log.
            MdEventService.getInstance().handleEvent(eventType, conversationId, contextDataMap, eventIdDecode, apiEventListener);
            return true;
        }
        return false;
    }
}
