package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;

/**
 * What may be changed in a department. A department of a linked (union) org is shown here but
 * belongs to its own org: it is read only, its structure is locked and nothing is added to it.
 */
public final class DeptPermissionUtils {
    private DeptPermissionUtils() {
    }

    public static boolean isReadOnlyDept(OrgDeptObject dept) {
        return dept != null && dept.unionNode;
    }

    public static boolean isStructureLocked(OrgDeptObject dept) {
        return dept != null && dept.unionNode;
    }

    public static boolean disallowsAddEmployee(OrgDeptObject dept) {
        return dept != null && dept.unionNode;
    }

    public static boolean disallowsAddSubDept(OrgDeptObject dept) {
        return dept != null && dept.unionNode;
    }
}
