/*
 * Passes a comment list reply on as GetCommentListRspModel by a plain cast; null stays null, and
 * other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.publive.comment.GetCommentListRspModel;
import com.alibaba.wukong.Callback;

public final class GetCommentListCallback extends ConvertingCallback {
    public GetCommentListCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (GetCommentListRspModel) o;
    }
}
