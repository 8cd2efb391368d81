package unnamed;

import com.alibaba.android.mozisdk.conf.ConfMember;

import java.util.Comparator;

/**
 * Member order: oneself, then the host, co-hosts, then members with camera, then with microphone;
 * the primary key (0-3) and secondary key (0-2) rank higher first, the uid breaks ties.
 */
public final class SortKeyUtils {
    private SortKeyUtils() {
    }

    public static long primaryKey(ConfMember member) {
        if (member == null) {
            return 0;
        }
        if (member.isSelf()) {
            return 3;
        }
        if (member.isHost()) {
            return 2;
        }
        return member.isCohost() ? 1 : 0;
    }

    public static long secondaryKey(ConfMember member) {
        if (member == null) {
            return 0;
        }
        if (member.isCameraOpen()) {
            return 2;
        }
        return member.isMicOpen() ? 1 : 0;
    }

    public static Comparator<ConfMember> memberComparator() {
        return new Comparator<ConfMember>() {
            @Override
            public int compare(ConfMember lhs, ConfMember rhs) {
                int c = Long.compare(primaryKey(rhs), primaryKey(lhs));
                if (c == 0) {
                    c = Long.compare(secondaryKey(rhs), secondaryKey(lhs));
                }
                if (c == 0) {
                    String l = lhs.getUid() == null ? "" : lhs.getUid();
                    String r = rhs.getUid() == null ? "" : rhs.getUid();
                    c = l.compareTo(r);
                }
                return c;
            }
        };
    }
}
