/*
 * Passes a create-like reply on as CreateLikeRspModel by cast alone; null stays null, and other
 * types throw ClassCastException.
 */
package unnamed;

import com.alibaba.android.dingtalk.live.rpc.model.publive.comment.CreateLikeRspModel;
import com.alibaba.wukong.Callback;

public final class CreateLikeCallback extends ConvertingCallback {
    public CreateLikeCallback(Callback underlying) {
        super(underlying);
    }

    @Override
    public final Object convertDo(Object o) {
        return (CreateLikeRspModel) o;
    }
}
