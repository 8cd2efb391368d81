package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/** What kind of org an org's details say it is. */
public final class OrgDetailChecker {
    private OrgDetailChecker() {
    }

    /** An ecological (union) org: one that other orgs are linked into. */
    public static boolean isEcologicalOrg(OrgInfoObject orgDetail) {
        return orgDetail != null && orgDetail.unionOrg;
    }
}
