/*
 * Reads organization tags and turns a list of departments into one display string, with
 * main-position departments first.
 */
package unnamed

import com.alibaba.android.dingtalk.userbase.model.OrgDeptObject
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject
import com.alibaba.android.dingtalk.userbase.model.OrgPositionObject

/**
 * buildDeptNames sorts stably, so departments whose deptId matches the main position come first
 * and the rest keep their order. Blank names are dropped and the remaining names are joined with
 * ", ": for A, B, C with B as the main position, the result is "B, A, C".
 */
object OrgPositionUtils {
    /**
     * A null tag list, or no tag with the multi-position code, gives false.
     */
    @JvmStatic
    fun hasMultiPositionTag(org: OrgInfoObject): Boolean = org.tags?.firstOrNull {
        "feature.org.multi-position" == it?.tagCode
    } != null

    // Departments of the main position are sorted first.
    @JvmStatic
    fun buildDeptNames(depts: List<OrgDeptObject?>?, positions: List<OrgPositionObject?>?): String? =
        positions?.firstOrNull { it?.isMain == true }.let { pos ->
            depts?.sortedWith(Comparator { lhs, rhs -> compareValues(rhs?.deptId == pos?.deptId, lhs?.deptId == pos?.deptId) })
                ?.filter { !it?.deptName.isNullOrBlank() }
                ?.map { it?.deptName }
                ?.joinToString()
        }
}
