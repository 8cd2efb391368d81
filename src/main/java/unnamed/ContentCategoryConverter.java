/*
 * ApiEventCallback that converts a ContentCategoryModel into a ContentCategoryObject by way of
 * fromIdl, and leaves listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryModel;
import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class ContentCategoryConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public ContentCategoryConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // A response of any other type throws ClassCastException; a null response passes the cast
        // and reaches fromIdl.
        return ContentCategoryObject.fromIdl((ContentCategoryModel) obj);
    }
}
