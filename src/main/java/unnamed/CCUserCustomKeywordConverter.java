/*
 * ApiEventCallback that turns a CCUserCustomKeywordQueryResponse from the org subscribe model into
 * a CCUserCustomKeywordQueryObject through fromIdl, and leaves listener handling to the base
 * class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.models.CCUserCustomKeywordQueryResponse;
import com.alibaba.android.dingtalk.circle.orgsubscribe.idl.object.CCUserCustomKeywordQueryObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class CCUserCustomKeywordConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public CCUserCustomKeywordConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // The input must be a CCUserCustomKeywordQueryResponse or null; any other type throws
        // ClassCastException before fromIdl runs.
        return CCUserCustomKeywordQueryObject.fromIdl((CCUserCustomKeywordQueryResponse) obj);
    }
}
