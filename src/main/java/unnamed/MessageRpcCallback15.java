/*
 * Continuation after a media upload. Success stores the returned string as the model's mediaId and
 * then sends the translate request through MessageRpc.translate. A failure sends the request
 * anyway with the model's existing mediaId, and progress reports are ignored.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.translate.models.TranslateUploadModel;

public final class MessageRpcCallback15
    implements Callback
{
    final MessageRpc rpc;
    final TranslateUploadModel model;
    final Callback target;
    public void onSuccess(Object o) {
        String mediaId = (String) o;
        model.mediaId = mediaId;
        rpc.translate(model, target);
    }

    public void onException(String code, String reason) {
        rpc.translate(model, target);
    }

    public void onProgress(Object o, int i) {
    }

    public MessageRpcCallback15(MessageRpc rpc1, TranslateUploadModel translateUploadModel, Callback callback)
    {
        rpc = rpc1;
        model = translateUploadModel;
        target = callback;
    }
}
