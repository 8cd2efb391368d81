/*
 * ApiEventCallback that turns a CCGetEmotionsResponse into a ContentEmotionsObject through
 * fromIdl, so the result type differs in name from the response.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.CCGetEmotionsResponse;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentEmotionsObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ContentEmotionsConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public ContentEmotionsConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // Any other input type throws ClassCastException; null passes the cast and goes on to
        // fromIdl.
        return ContentEmotionsObject.fromIdl((CCGetEmotionsResponse) obj);
    }
}
