package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** A comment on a post: action 0 when it was sent, 1 when it was deleted. */
public final class PostCommentEvent {
    public final int action;
    public final ContentObject content;
    public final CCCommentObject comment;

    public PostCommentEvent(int action, ContentObject content, CCCommentObject comment) {
        this.action = action;
        this.content = content;
        this.comment = comment;
    }
}
