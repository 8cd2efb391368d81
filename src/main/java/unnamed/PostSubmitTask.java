package unnamed;

import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.service.IFeedRpcService;
import com.alibaba.wukong.Callback;

/** The last step of sending a post: the feed service publishes it and the post takes the server's id. */
public final class PostSubmitTask extends StepTask<ComposedPostObject, String> {
    private final IFeedRpcService feedRpcService;

    public PostSubmitTask(IFeedRpcService feedRpcService) {
        this.feedRpcService = feedRpcService;
    }

    @Override
    protected void process(final ComposedPostObject post) {
        feedRpcService.publishPost(post, new Callback<Long>() {
            @Override
            public void onSuccess(Long serverPostId) {
                post.serverPostId = serverPostId;
                reportSuccess(String.valueOf(serverPostId));
            }

            @Override
            public void onException(String code, String reason) {
                reportError(code, reason);
            }

            @Override
            public void onProgress(Long data, int progress) {
            }
        });
    }

    @Override
    protected String getTaskName() {
        return "PostSubmitTask";
    }
}
