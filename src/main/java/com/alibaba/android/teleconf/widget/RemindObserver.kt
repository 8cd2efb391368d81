/*
 * Callbacks for a remind item being shown, where the item may be null, and for it being dismissed.
 */
package com.alibaba.android.teleconf.widget

import com.alibaba.android.teleconf.data.TeleRemindItem

interface RemindObserver {
    fun onShow(item: TeleRemindItem?)
    fun onDismiss()
}
