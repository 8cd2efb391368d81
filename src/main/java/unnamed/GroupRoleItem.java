/*
 * A header list entry that also carries the custom group role it stands for.
 */
package unnamed;

import com.alibaba.android.dingtalkim.chat.member.adapter.MemberHeader;
import com.alibaba.android.dingtalkim.chat.member.model.CustomGroupRole;

public final class GroupRoleItem extends HeaderItem {
    public CustomGroupRole role;

    public GroupRoleItem(MemberHeader header, CustomGroupRole role) {
        super(header);
        this.role = role;
    }
}
