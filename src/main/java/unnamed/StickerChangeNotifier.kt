/*
 * Global registry of sticker change listeners, notified by StickerManager after a save.
 */
package unnamed

import com.alibaba.android.dingtalkim.sticker.IStickChangeListener

object StickerChangeNotifier {
    private val listeners: MutableList<IStickChangeListener> = mutableListOf()

    @JvmStatic
    fun getListeners(): List<IStickChangeListener> = listeners

    @JvmStatic
    fun addListener(listener: IStickChangeListener) {
        // Adding the same listener twice has no effect, so each one is notified once per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @JvmStatic
    fun removeListener(listener: IStickChangeListener) {
        listeners.remove(listener)
    }
}
