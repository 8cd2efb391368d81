package unnamed

import com.alibaba.android.teleconf.mozi.setting.data.OnSettingChangedListener

/**
 * One setting of a meeting: its value (cached once read or saved) and the listeners told when it
 * is saved.
 */
abstract class Setting<T> {
    var cachedValue: T? = null

    private val listeners = java.util.concurrent.CopyOnWriteArrayList<OnSettingChangedListener>()

    abstract fun get(value: T): T

    abstract fun set(value: T)

    fun addSettingChangedListener(listener: OnSettingChangedListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeSettingChangedListener(listener: OnSettingChangedListener) {
        listeners.remove(listener)
    }

    fun addChangeListener(listener: OnSettingChangedListener) = addSettingChangedListener(listener)

    fun removeChangeListener(listener: OnSettingChangedListener) = removeSettingChangedListener(listener)

    protected fun notifyListeners(block: (OnSettingChangedListener) -> Unit) {
        for (listener in listeners) {
            block(listener)
        }
    }
}
