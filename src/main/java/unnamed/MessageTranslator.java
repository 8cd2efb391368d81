package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkim.models.idl.TranslateResult;
import com.alibaba.android.dingtalkim.models.idl.TranslateTextModel;
import com.alibaba.android.dingtalkim.models.idl.service.TranslateTextIService;

/**
 * Asks the server to translate a message's text from one language to another; the listener gets the
 * {@link TranslateResult}, or the server's error.
 */
public final class MessageTranslator {
    private MessageTranslator() {
    }

    @SuppressWarnings("unchecked")
    public static void translateText(String cid, long mid, String text, String from, String to, String scene,
                                     String bizType, final ApiEventListener listener) {
        TranslateTextModel model = new TranslateTextModel();
        model.cid = cid;
        model.mid = mid;
        model.text = text;
        model.from = from;
        model.to = to;
        model.scene = scene;
        model.bizType = bizType;
        ServiceLocator3.get(TranslateTextIService.class).translateText(model, new RequestCallback<TranslateResult>() {
            @Override
            public void onLoadSuccess(TranslateResult result) {
                listener.onDataReceived(result);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                listener.onException(code, reason);
            }
        });
    }
}
