/*
 * Callback contract told when a sticker is updated or deleted; the sticker passed may be null.
 */
package com.alibaba.android.dingtalkim.sticker

import com.alibaba.android.dingtalkim.sticker.objects.StickerObject

interface IStickChangeListener {

    fun onStickerUpdate(stickObject: StickerObject?)

    fun onStickerDelete(stickObject: StickerObject?)
}
