/*
 * Models a guide sticker that can be turned into a storable GuideStickerEntity and can pick its
 * display text by locale. It can also be ordered against another sticker by version. That version
 * comparison feeds canOverride, which decides whether this sticker replaces another.
 */
package com.alibaba.android.dingtalkim.sticker.objects

import com.alibaba.dingtalk.datarepo.local.DataSourceEntity
import com.alibaba.dingtalk.datarepo.local.DataSourceObject
import org.json.JSONObject
import unnamed.GuideStickerEntity
import unnamed.I18nTextHelper
import unnamed.MapJsonUtils
import java.util.Locale

class StickerObject : DataSourceObject {

    var stickerStageKey: String? = null

    var stickerSlotKey: String? = null

    var stickerId: String? = null

    var iconfont: String? = null

    var contentText: String? = null

    var contentTextI18n: Map<String, String>? = null

    var link: String? = null

    var version: Long = 0L

    var abilityVersion: Int = 0

    var operationOption: Int = 0

    var stickerOpUri: String? = null

    var stickerAckExt: Map<String, String>? = null

    var extension: Map<String, String>? = null

    /**
     * 是否杯删除
     */
    var isDelete: Boolean = false

    /**
     * Copies each field into a new entity; the three map fields are stored as JSON strings via
     * MapJsonUtils, and the delete flag is stored as 1 or 0.
     */
    override fun toEntity(): DataSourceEntity {
        return GuideStickerEntity().apply {
            stickerStageKey = this@StickerObject.stickerStageKey
            stickerSlotKey = this@StickerObject.stickerSlotKey
            stickerId = this@StickerObject.stickerId
            stickerOpUri = this@StickerObject.stickerOpUri
            iconfont = this@StickerObject.iconfont
            contentText = this@StickerObject.contentText
            contentTextI18n = MapJsonUtils.toJsonString(this@StickerObject.contentTextI18n)
            version = this@StickerObject.version
            abilityVersion = this@StickerObject.abilityVersion
            operationOption = this@StickerObject.operationOption
            stickerOpUri = this@StickerObject.stickerOpUri
            stickerAckExt = MapJsonUtils.toJsonString(this@StickerObject.stickerAckExt)
            extension = MapJsonUtils.toJsonString(this@StickerObject.extension)
            isDelete = if(this@StickerObject.isDelete) 1 else 0
        }
    }

    /**
     * Returns the text for the default locale when contentTextI18n yields a non-empty value.
     * Otherwise it falls back to contentText, including when building the JSONObject or the lookup
     * throws.
     */
    fun getDisplayContent(): String? {
        var contentText: String? = this.contentText
        contentTextI18n?.also {
            try {
                I18nTextHelper.getLocalizedText(JSONObject(it), Locale.getDefault())?.also { i18nText ->
                    if (i18nText.isNotEmpty()) {
                        contentText = i18nText
                    }
                }
            } catch (e: Throwable) {

            }
        }
        return contentText
    }

    //比对其他指引贴版本
    fun compareVersion(other: StickerObject?): Int {
        // Orders by version only: 3 against 5 gives -1 and equal versions give 0. A null other
        // gives 1, so any sticker outranks a missing one.
        return other?.let {
            if (version < it.version) {
                -1
            } else if (version == it.version) {
                0
            } else {
                1
            }
        } ?: 1
    }

    //是否可以与其他指引贴覆盖
    fun canOverride(other: StickerObject?): Boolean {
        val v = compareVersion(other)
        // A newer sticker always overrides. At equal versions only a deleted one does, so a
        // deletion wins a tie: both at version 7 with isDelete true returns true.
        return v > 0 || (v == 0 && isDelete)
    }
}
