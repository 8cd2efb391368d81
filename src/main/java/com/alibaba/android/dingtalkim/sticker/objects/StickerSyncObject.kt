/*
 * Pairs a sync operation code with a sticker and decides, by sticker version, whether one sync
 * record may replace another.
 */
package com.alibaba.android.dingtalkim.sticker.objects

import com.alibaba.android.dingtalkim.sticker.StickerOptEnum

class StickerSyncObject {

    var opType: Int = 0

    var stickObject: StickerObject? = null

    var extension: Map<String, String>? = null

    fun compareAbilityVersion(): Boolean {
        return (stickObject?.version ?: -1) >= 0
    }

    //比对其他指引贴同步数据版本
    fun compareVersion(other: StickerSyncObject?): Int {
        return other?.let {
            // A missing sticker counts as version 0, so it ties with a record at version 0; a null
            // other still yields 1.
            val version = stickObject?.version ?: 0L
            val otherVersion = it.stickObject?.version ?: 0L
            if (version < otherVersion) {
                -1
            } else if (version == otherVersion) {
                0
            } else {
                1
            }
        } ?: 1
    }

    //是否可以与其他指引贴同步数据覆盖
    fun canOverride(other: StickerSyncObject?): Boolean {
        val v = compareVersion(other)
        // Newer records win; on a tie only a SYNC_DELETE operation overrides, so a delete replaces
        // an update of the same version.
        return v > 0 || (v == 0 && opType == StickerOptEnum.SYNC_DELETE.value)
    }
}
