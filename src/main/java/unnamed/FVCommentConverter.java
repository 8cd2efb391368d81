/*
 * ApiEventCallback that maps a CommentModel to an FVCommentObject through fromIdl, and leaves
 * listener handling to the base class.
 */
package unnamed;

import com.alibaba.android.dingtalk.circle.idl.concircle.model.CommentModel;
import com.alibaba.android.dingtalk.circle.idl.concircle.object.FVCommentObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

public final class FVCommentConverter extends ApiEventCallback {
    final CircleApi circleApi;

    public FVCommentConverter(CircleApi circleApi, ApiEventListener apiEventListener) {
        super(apiEventListener);
        this.circleApi = circleApi;
    }

    @Override
    public final Object convert(Object obj) {
        // A response that is not a CommentModel throws ClassCastException; null is cast without
        // error and passed to fromIdl.
        return FVCommentObject.fromIdl((CommentModel) obj);
    }
}
