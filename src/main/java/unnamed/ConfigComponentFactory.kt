package unnamed

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig

/** Builds the component that a page config's slot names, as the page framework resolves slots. */
object ConfigComponentFactory {
    @JvmStatic
    fun <T> createFragment(rawConfig: RawConfig?, slot: String, owner: Any, defaultId: String, type: Class<T>, cached: Boolean): T? =
        SortIndexDefaults.resolveSlot(rawConfig, slot, owner, defaultId, type, cached)
}
