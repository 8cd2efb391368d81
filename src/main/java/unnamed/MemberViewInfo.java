/*
 * Groups a member's decor view, its node and the conference session in one mutable holder.
 */
package unnamed;

import com.alibaba.android.moziapp.ui.BaseMemberDecorView;
import com.alibaba.android.mozisdk.conf.IConfSession;

public final class MemberViewInfo {
    public BaseMemberDecorView decorView;
    public MemberNode node;
    public IConfSession session;
}
