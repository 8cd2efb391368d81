package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject;
import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;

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

    /** The row a node shows as: a department's name, or the person's alias, else org name. */
    public static CharSequence toListItem(OrgNodeItemObject node) {
        if (node.deptObject != null) {
            return node.deptObject.deptName;
        }
        if (node.userProfileObject != null && node.userProfileObject.alias != null && !node.userProfileObject.alias.isEmpty()) {
            return node.userProfileObject.alias;
        }
        return node.employeeObject != null ? node.employeeObject.orgUserName : null;
    }

    /** The departments of the nodes (nodes of people are left out). */
    public static java.util.List<com.alibaba.android.dingtalk.userbase.model.OrgDeptObject> toDeptList(java.util.List<?> nodes) {
        java.util.List<com.alibaba.android.dingtalk.userbase.model.OrgDeptObject> depts = new java.util.ArrayList<>();
        if (nodes != null) {
            for (Object node : nodes) {
                if (node instanceof com.alibaba.android.dingtalk.userbase.model.OrgDeptObject) {
                    depts.add((com.alibaba.android.dingtalk.userbase.model.OrgDeptObject) node);
                } else if (node instanceof OrgNodeItemObject && ((OrgNodeItemObject) node).deptObject != null) {
                    depts.add(((OrgNodeItemObject) node).deptObject);
                }
            }
        }
        return depts;
    }
}
