package unnamed

import com.alibaba.dingtalk.dingtalkframework.api.condition.ConditionFunctionCommander

/**
 * The app-wide condition functions that page configs name (its own methods marked
 * ConditionFunction); a page answers its own conditions and hands the others here, and an unknown
 * one throws ConditionFunctionNotFoundException.
 */
object ConditionRegistry {
    val commander: ConditionFunctionCommander = SortIndexDefaults.getDefault(this)

    fun getInstance(): ConditionRegistry = this
}
