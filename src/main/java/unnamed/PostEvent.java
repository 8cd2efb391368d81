package unnamed;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** A post changed: type 0 when it was published, 1 when it was deleted. */
public final class PostEvent {
    public final int type;
    public final int action;
    public final ContentObject content;

    public PostEvent(int type, ContentObject content) {
        this.type = type;
        this.action = type;
        this.content = content;
    }
}
