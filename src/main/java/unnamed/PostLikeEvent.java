package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.CCCommentObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCEmotionListObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** A like or emotion on a post: action 0 liked, 1 unliked, 3 emotion given, 4 emotion taken back. */
public final class PostLikeEvent {
    public int action;
    public ContentObject content;
    public CCCommentObject comment;
    public CCEmotionListObject emotion;
}
