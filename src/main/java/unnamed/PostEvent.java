package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** A post changed: type 0 when it was published, 1 when it was deleted, 2 when it was updated. */
public final class PostEvent {
    public static final int TYPE_UPDATED = 2;
    public final int type;
    public final int action;
    public final ContentObject content;

    public PostEvent(int type, ContentObject content) {
        this.type = type;
        this.action = type;
        this.content = content;
    }
}
