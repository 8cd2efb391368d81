package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.mozi.client.RtcStream;

/**
 * One tile of the member list: a member with one of its streams. The master node carries the
 * member's first stream, each further stream gets a sub node.
 */
public class MemberNode {
    public final IConfSession session;
    public final ConfMember member;
    public final boolean isSubStream;
    public RtcStream stream;
    /** Where the node sorts; set by the manager's comparator. */
    public OrderPriority orderPriority = new OrderPriority(0);

    public MemberNode(IConfSession session, ConfMember member, boolean isSubStream) {
        this.session = session;
        this.member = member;
        this.isSubStream = isSubStream;
    }

    public ConfMember getMember() {
        return member;
    }

    /** The name shown on the node: its member's nick; null when not known. */
    public String getName() {
        return member == null || member.getAgent() == null ? null : member.getAgent().userNick;
    }

    /** Whether the node shows video: its stream carries some, or, before a stream is bound, its member's camera is on. */
    public boolean isVideoNode() {
        return stream != null ? stream.getVideoType() != null : member != null && member.isCameraOpen();
    }

    public void setStream(RtcStream stream) {
        this.stream = stream;
    }

    /** The video type of the node's stream ("camera", "screen-cast"); null without a stream. */
    public String getStreamType() {
        return stream == null ? null : stream.getVideoType();
    }

    /** The video type of the node's stream, as the meeting screen calls it. */
    public String getCastType() {
        return getStreamType();
    }


    /** What the node's stream carries (its origin, "doc" for a shared document); null without a stream. */
    public String getContentType() {
        return stream == null ? null : stream.getOrigin();
    }

    /** A sort key: nodes with a higher value come first; the rank breaks ties within one value. */
    public static class OrderPriority implements Comparable<OrderPriority> {
        public final long value;
        public final long rank;

        public OrderPriority(long value) {
            this(value, 0);
        }

        public OrderPriority(long value, long rank) {
            this.value = value;
            this.rank = rank;
        }

        public OrderPriority(int value, long rank) {
            this((long) value, rank);
        }

        @Override
        public int compareTo(OrderPriority other) {
            int c = Long.compare(value, other.value);
            return c != 0 ? c : Long.compare(rank, other.rank);
        }
    }
}
