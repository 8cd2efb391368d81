/*
 * Passes a create-comment reply on as CreateCommentRspModel by a plain cast: null stays null, and
 * other types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.publive.comment.CreateCommentRspModel;
import com.alibaba.wukong.Callback;

public final class CreateCommentCallback extends ConvertingCallback {
    public CreateCommentCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CreateCommentRspModel) o;
    }
}
