package unnamed;

import com.alibaba.android.avbase.idl.model.ListCommentReqModel;
import com.alibaba.android.avbase.idl.model.ListCommentRspModel;
import com.alibaba.android.dingtalk.live.idl.client.LiveCommentService;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** The comment calls of a live room; answers reach the callback on the UI thread. */
public final class CommentRpcClient {

    public static void listComments(ListCommentReqModel req, final Callback<ListCommentRspModel> callback) {
        ServiceLocator3.getService(LiveCommentService.class).listComments(req, new RequestHandler<ListCommentRspModel>() {
            @Override
            public void onSuccess(final ListCommentRspModel result) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void caught(final ResultError error, Throwable exception) {
                CallbackUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException(error == null ? null : error.code, error == null ? null : error.reason);
                    }
                });
            }
        });
    }
}
