package com.alibaba.android.dingtalk.circle.profession.viewholder.listener;

import android.view.View;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentDisplayStyleObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.template.manager.FeedContentViewProvider;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalk.circle.profession.widget.media.IVideoPlayerHolder;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;

import java.util.Map;

/** What a feed row asks of the list it sits in. */
public interface ICircleViewHolderContext {
    void setFeedContext(IFeedContext feedContext);

    FeedContentViewProvider getContentViewProvider();

    int getFeedItemCount();

    String getCategoryId();

    ContentCategoryObject getCategoryObject();

    ContentDisplayStyleObject getDisplayStyle();

    Map<Object, Boolean> getCollapsedStatus();

    Map<Object, PlusExpandableTextView.CollapsedParams> getCollapsedParams();

    String getUtPageSpmCnt();

    String getUtPageName();

    long getPostOptEventPostId();

    void notifyPostOptEvent(long postId, boolean forceUpdate);

    void resetPostOptEvent(long postId);

    long getEmotionPopGuidePostId();

    void setEmotionPopGuidePostId(long postId);

    BasePopLottieAnimator getLikeAnimator();

    BasePopLottieAnimator getCircleLottieAnimation();

    void showCommentInputPanelView(ContentObject post, CCCommentObject replyTarget, int itemPosition);

    String getMoreViewActionScene();

    int getKey();

    int getRealIndexByPostId(long postId);

    boolean nav2PostsPreview(ContentObject post, int index, View imageView);

    IVideoPlayerHolder getVideoPlayerHolder();

    /** What the list hands on to the pages its rows open; none by default. */
    default Map<String, String> getPassThroughArgs() {
        return null;
    }

    /** 0: a tap on a row's avatar opens the author's home. */
    default int getAvatarClickAction() {
        return 0;
    }
}
