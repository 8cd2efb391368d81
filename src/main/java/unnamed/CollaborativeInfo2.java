package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Collection;

/**
 * The tile of a document shared for collaboration: a member node whose content is the document.
 */
public class CollaborativeInfo2 extends MemberNode {
    /** The document the node shows. */
    public CollaborativeInfo document;
    /** What the sharer has shown and what self has opened while browsing. */
    public final ShareHistory history = new ShareHistory();

    public CollaborativeInfo2(IConfSession session, ConfMember member) {
        super(session, member, true);
    }

    /** The node of member's sharing, showing info first. */
    public CollaborativeInfo2(IConfSession session, ConfMember member, CollaborativeInfo info) {
        this(session, member);
        document = info;
        history.list.addLast(info);
    }

    /** The documents self has opened while browsing, the last on top. */
    public Collection<CollaborativeInfo> getMembers() {
        return history.stack;
    }

    /** Carries the documents self opened while browsing over from the node before. */
    public void addMembers(Collection<CollaborativeInfo> infos) {
        if (infos != null) {
            history.stack.addAll(infos);
        }
    }

    /** Self opens info while browsing. */
    public void addInfo(CollaborativeInfo info) {
        history.stack.addLast(info);
    }
}
