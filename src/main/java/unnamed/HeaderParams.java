package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

/** What a list header is shown for. */
public class HeaderParams {

    /** The department a guide to set its manager is shown for. */
    public static final class GuideParams extends HeaderParams {
        public final OrgNodeItemObject nodeItem;
        public final long orgId;
        public final long deptId;

        public GuideParams(OrgNodeItemObject nodeItem, long orgId, long deptId) {
            this.nodeItem = nodeItem;
            this.orgId = orgId;
            this.deptId = deptId;
        }
    }
}
