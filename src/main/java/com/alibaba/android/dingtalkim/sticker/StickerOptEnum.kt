package com.alibaba.android.dingtalkim.sticker

/**
 * 指引贴操作类型
 */
public enum class StickerOptEnum(val value: Int) {

    /**
     * value is the integer compared against StickerSyncObject.opType.
     */
    SYNC_NEW_UPDATE(1), //有更新(新增/修改)

    SYNC_DELETE(2), //已删除

    OPT_CLICK(3),//点击操作执行

    OPT_DELETE(4),//删除操作
}
