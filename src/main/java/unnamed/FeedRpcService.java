package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.model.ContentModel;
import com.alibaba.android.dingtalk.circle.profession.idl.service.CCContentDetailIService;
import com.alibaba.android.dingtalk.circle.create.model.CreateFeedExtend;
import com.alibaba.android.dingtalk.circle.create.model.PostTagObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.PostContent;
import com.alibaba.android.dingtalk.feedscore.onecircle.service.IFeedRpcService;
import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/** Publishes a composed post through the feed server's post service, as the signed-in person's. */
final class FeedRpcService implements IFeedRpcService {
    /** The tag type of a category's own tag (its bizId the category's id). */
    static final int CATEGORY_TAG_TYPE = 3;

    @Override
    public void publishPost(ComposedPostObject post, final Callback<Long> callback) {
        ContentModel content = new ContentModel();
        content.authorId = AccountManager2.getInstance().getCurrentUid();
        PostContent composed = post.content;
        if (composed != null) {
            content.text = composed.getText();
            content.linkUrl = composed.getLinkData() == null ? null : composed.getLinkData().getUrl();
            content.mediaCount = (composed.getPhotoData() == null ? 0 : composed.getPhotoData().size())
                    + (composed.getVideoData() == null ? 0 : 1);
        }
        // The tags it was sent with: a category's tag posts it in the category, the others are topics.
        CreateFeedExtend extend = FeedExtendEncoder.decode(post.extendData, CreateFeedExtend.CREATOR);
        if (extend != null) {
            content.categoryIds = new java.util.ArrayList<String>();
            content.topicNames = new java.util.ArrayList<String>();
            for (PostTagObject tag : extend.topics) {
                if (tag.tagType == CATEGORY_TAG_TYPE) {
                    content.categoryIds.add(tag.bizId);
                } else {
                    content.topicNames.add(tag.name);
                }
            }
        }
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
