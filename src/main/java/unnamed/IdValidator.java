package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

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
}
