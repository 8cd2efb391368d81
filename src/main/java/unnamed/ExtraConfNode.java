package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * A tile that stands for a further conference linked into this one, shown beside the members.
 */
public class ExtraConfNode extends MemberNode {
    public ExtraConfNode(IConfSession session, ConfMember member) {
        super(session, member, true);
    }
}
