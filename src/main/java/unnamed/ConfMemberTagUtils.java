package unnamed;

import android.text.TextUtils;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.List;

/** The member's tags in a meeting (host or co-host, and self), as one line; empty for none. */
public final class ConfMemberTagUtils {
    private ConfMemberTagUtils() {
    }

    public static String getMemberTag(IConfSession session, ConfMember member) {
        return getMemberTag(member, ResourceUtils.getString(R.string.dt_conf_member_tag_host));
    }

    static String getMemberTag(ConfMember member, String hostTag) {
        List<String> tags = new ArrayList<>();
        if (member.isHost()) {
            tags.add(hostTag);
        } else if (member.isCohost()) {
            tags.add(ResourceUtils.getString(R.string.dt_conf_member_tag_cohost));
        }
        if (member.isSelf()) {
            tags.add(ResourceUtils.getString(R.string.dt_conf_member_tag_me));
        }
        return TextUtils.join(" · ", tags);
    }
}
