package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.ComposedPostObject;
import com.alibaba.android.dingtalk.feedscore.onecircle.model.VideoDataObject;

/** What a post's ids and template say about it. */
public final class IdValidator {

    /**
     * A post still being composed or sent has a local id below zero until the server gives it
     * its own.
     */
    public static boolean isLocalPostId(long postId) {
        return postId < 0;
    }

    /** A post drawn inside a page (template "IN_PAGE") rather than as a feed card. */
    public static boolean isInPage(ContentObject post) {
        return post != null && post.contentTemplate != null && "IN_PAGE".equals(post.contentTemplate.templateId);
    }

    /** Only a post the server holds can be liked and commented on. */
    public static boolean isInteractionEnabled(ContentObject post) {
        return post != null && !isLocalPostId(post.postId);
    }

    /** A post whose reactions are emotions of several kinds rather than plain likes. */
    public static boolean usesEmotions(ContentObject post) {
        return post != null && post.emotions != null;
    }

    /** The server offers operations on the post after a like or comment. */
    public static boolean isOpPending(ContentObject post) {
        return post != null && post.contentOperation != null;
    }

    /** No person has this id. */
    public static boolean isInvalid(long uid) {
        return uid <= 0;
    }

    /** A post being sent whose video is still a file on this device. */
    public static boolean isLocalVideoTask(ComposedPostObject task) {
        return task != null && task.content != null && isLocalVideo(task.content.getVideoData());
    }

    public static boolean isLocalVideo(VideoDataObject video) {
        if (video == null || TextUtils.isEmpty(video.getLocalMediaUrl())) {
            return false;
        }
        String url = video.getLocalMediaUrl();
        return !url.startsWith("http://") && !url.startsWith("https://");
    }
}
