package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentDetailIService;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.service.IFeedRpcService;
import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** Publishes a composed post through the feed server's post service, as the signed-in person's. */
final class FeedRpcService implements IFeedRpcService {
    @Override
    public void publishPost(ComposedPostObject post, final Callback<Long> callback) {
        ContentModel content = new ContentModel();
        content.authorId = AccountManager2.getInstance().getCurrentUid();
        ServiceLocator3.getService(CCContentDetailIService.class).publishContent(content, new RequestHandler<Long>() {
            @Override
            public void onSuccess(Long postId) {
                callback.onSuccess(postId);
            }

            @Override
            public void caught(ResultError error, Throwable throwable) {
                callback.onException(error == null ? null : error.code, error == null ? null : error.reason);
            }
        });
    }
}
