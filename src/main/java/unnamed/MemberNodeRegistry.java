package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each member's nodes on the member itself, under "member_node_list".
 */
public final class MemberNodeRegistry {
    private MemberNodeRegistry() {
    }

    @SuppressWarnings("unchecked")
    public static synchronized void register(MemberNode node, boolean add) {
        if (node == null || node.member == null) {
            return;
        }
        List<MemberNode> nodes = (List<MemberNode>) node.member.getLocalExtension().get("member_node_list");
        if (nodes == null) {
            nodes = new ArrayList<>();
            node.member.getLocalExtension().put("member_node_list", nodes);
        }
        if (add) {
            if (!nodes.contains(node)) {
                nodes.add(node);
            }
        } else {
            nodes.remove(node);
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized List<MemberNode> getNodes(ConfMember member) {
        return member == null ? null : (List<MemberNode>) member.getLocalExtension().get("member_node_list");
    }
}
