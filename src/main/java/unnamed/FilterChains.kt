package unnamed

import com.alibaba.android.dingtalkim.filter.IFilter

/**
 * Runs filters one after the other: each gets what the one before it kept.
 */
class FilterChains {
    companion object {
        fun <T, C> filter(items: List<T>, context: C, filters: List<IFilter<T, C>>?): List<T> {
            var result = items
            filters?.forEach { result = it.filter(result, context) }
            return result
        }
    }
}
