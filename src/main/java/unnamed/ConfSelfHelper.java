package unnamed;

/**
 * Helpers about the members of a conference.
 */
public final class ConfSelfHelper {
    private ConfSelfHelper() {
    }

    /** The uid of the node's member, null for a node without one. */
    public static String getUid(MemberNode node) {
        return node == null || node.member == null ? null : node.member.getUid();
    }
}
