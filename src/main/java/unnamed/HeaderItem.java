/*
 * Wraps a member header as a list entry that subclasses extend.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.member.adapter.MemberHeader;

public class HeaderItem {
    public MemberHeader header;

    public HeaderItem(MemberHeader header) {
        this.header = header;
    }
}
