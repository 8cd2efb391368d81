package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** What a post allows. */
public final class PostHelper {
    /** A post without a server id yet (0, or a local id below zero). */
    public static boolean isInvalidPostId(long postId) {
        return postId <= 0;
    }

    /** Another person's post, whose author can be followed. */
    public static boolean isFollowable(ContentObject post) {
        return post != null && post.author != null && !post.author.isMyself && post.author.uid > 0;
    }
}
