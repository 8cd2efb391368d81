/*
 * Maps one row of the guide sticker table to fields and converts it into a StickerObject for
 * callers through toObject. The stage and slot columns together form a unique index, so at most
 * one row holds a given stage and slot pair, while equals and hashCode also bring in the sticker
 * id. The isDelete column stores an Int that toObject turns into a Boolean, and the i18n content,
 * ack extension and extension texts pass through normalize on the way out.
 */
package unnamed

import com.alibaba.android.dingtalkim.sticker.objects.StickerObject
import com.alibaba.bee.impl.table.DBColumn
import com.alibaba.bee.impl.table.DBTable
import com.alibaba.dingtalk.datarepo.local.DataSourceEntity
import com.alibaba.dingtalk.datarepo.local.DataSourceObject

/**
 * 指南贴纸 Object
 */
@DBTable(name = "tb_guide_sticker")
class GuideStickerEntity : DataSourceEntity {
    @DBColumn(name = COLUMN_STICKER_ID)
    var stickerId: String? = null

    /**
     * Together with the slot column this builds the unique index index_stage_slot, parts 1 and 2,
     * so stage plus slot identifies a row.
     */
    @DBColumn(name = COLUMN_STAGE, sort = 1, uniqueIndexName = "index_stage_slot:1")
    var stickerStageKey: String? = null

    @DBColumn(name = COLUMN_SLOT, sort = 2, uniqueIndexName = "index_stage_slot:2")
    var stickerSlotKey: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_ICON_FONT, sort = 4)
    var iconfont: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_CONTENT, sort = 5)
    var contentText: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_CONTENT_I18, sort = 6)
    var contentTextI18n: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_LINK, sort = 7)
    var link: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_VERSION, sort = 8)
    var version: Long = 0

    @DBColumn(name = GuideStickerEntity.COLUMN_ABILITY_VERSION, sort = 9)
    var abilityVersion: Int = 0

    @DBColumn(name = GuideStickerEntity.COLUMN_OPERATION_OPTION, sort = 10)
    var operationOption: Int = 0

    @DBColumn(name = GuideStickerEntity.COLUMN_OP_URI, sort = 11)
    var stickerOpUri: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_ACK_EXT, sort = 12)
    var stickerAckExt: String? = null

    @DBColumn(name = GuideStickerEntity.COLUMN_EXT, sort = 13)
    var extension: String? = null

    /**
     * Stored as an Int; toObject treats only 1 as deleted, so 0, 2 or any other value reads as not
     * deleted.
     */
    @DBColumn(name = GuideStickerEntity.COLUMN_DELETE, sort = 14)
    var isDelete: Int = 0

    override fun toObject(): DataSourceObject {
        return StickerObject().also {
            it.stickerStageKey = stickerStageKey
            it.stickerSlotKey = stickerSlotKey
            it.stickerId = stickerId
            it.stickerOpUri = stickerOpUri
            it.iconfont = iconfont
            it.contentText = contentText
            it.contentTextI18n = contentTextI18n.normalize
            it.link = link
            it.version = version
            it.abilityVersion = abilityVersion
            it.operationOption = operationOption
            it.stickerOpUri = stickerOpUri
            it.stickerAckExt = stickerAckExt.normalize
            it.extension = extension.normalize
            it.isDelete = isDelete == 1
        }
    }

    /**
     * Two entities are equal when stage, slot and sticker id all match; version, content and the
     * other columns are ignored, so a newer version of the same sticker compares equal to the
     * older one.
     */
    override fun equals(other: Any?): Boolean {
        if (other is GuideStickerEntity) {
            if (stickerStageKey == other.stickerStageKey && stickerSlotKey == other.stickerSlotKey && stickerId == other.stickerId) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // Combines the same three keys as equals with multiplier 31; Kotlin's hashCode on a null
        // String? gives 0, so null keys do not throw.
        return (stickerStageKey.hashCode() * 31 + stickerSlotKey.hashCode()) * 31 + stickerId.hashCode()
    }

    override fun bindArgsIncludeId(): Boolean {
        return false
    }

    /**
     * Column names shared by the DBColumn annotations; note COLUMN_OP_URI stores stickerOpUri
     * under the name operationUri.
     */
    companion object {
        const val COLUMN_STICKER_ID = "stickerId"
        const val COLUMN_STAGE = "stickerStage"
        const val COLUMN_SLOT = "stickerSlot"
        const val COLUMN_ICON_FONT = "iconfont"
        const val COLUMN_CONTENT = "content"
        const val COLUMN_CONTENT_I18 = "contentI18n"
        const val COLUMN_LINK = "link"
        const val COLUMN_VERSION = "version"
        const val COLUMN_ABILITY_VERSION = "abilityVersion"
        const val COLUMN_OPERATION_OPTION = "operationOption"
        const val COLUMN_OP_URI = "operationUri"
        const val COLUMN_ACK_EXT = "ackExt"
        const val COLUMN_EXT = "extension"
        const val COLUMN_DELETE = "isDelete"
    }
}
