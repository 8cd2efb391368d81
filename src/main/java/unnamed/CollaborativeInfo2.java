package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * The tile of a document shared for collaboration: a member node whose content is the document.
 */
public class CollaborativeInfo2 extends MemberNode {
    /** The document the node shows. */
    public CollaborativeInfo document;

    public CollaborativeInfo2(IConfSession session, ConfMember member) {
        super(session, member, true);
    }
}
