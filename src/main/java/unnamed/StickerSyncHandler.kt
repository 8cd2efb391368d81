/*
 * Receives sticker sync pushes of type sticker.doc, converts each StickerSyncParam into a
 * StickerSyncObject that wraps a StickerObject, keeps only the objects passing
 * compareAbilityVersion, and hands that list to StickerManager.syncStickers. Missing sticker text
 * fields become null, and numeric fields go through NumberUtils conversions. Deletion is carried
 * by isDelete, set when the op type equals SYNC_DELETE.
 */
package unnamed

import com.alibaba.android.dingtalkim.sticker.StickerOptEnum
import com.alibaba.android.dingtalkim.sticker.objects.StickerObject
import com.alibaba.android.dingtalkim.sticker.objects.StickerSyncObject
import com.alibaba.android.dingtalkim.sticker.rpc.idl.Sticker
import com.alibaba.android.dingtalkim.sticker.rpc.idl.StickerSyncParam
import com.alibaba.wukong.sync.SyncAck
import com.alibaba.wukong.sync.SyncDataHandler
import com.alibaba.wukong.sync.SyncType

class StickerSyncHandler : SyncDataHandler<StickerSyncParam>(
    SyncType.SYNC_A, "sticker.doc",
    100000, StickerSyncParam::class.java
) {
    /**
     * The batch is acknowledged even when the switch is off, so skipped data is not redelivered. A
     * batch whose processing throws is acknowledged as failed, so it comes again.
     */
    override fun onReceived(data: List<StickerSyncParam?>?, ack: SyncAck?) {
        if (ImGrayUtil.isHeaderDocStickerEnabled()) {
            try {
                // Null data skips conversion entirely but still reaches the success
                // acknowledgement below.
                if (data != null) {
                    val params: List<StickerSyncParam?>? = CollectionUtils.copyToList(data)
                    if (params != null) {
                        val syncObjects: MutableList<StickerSyncObject> = ArrayList(
                            CollectionUtils.capacityFor(
                                params,
                                10
                            )
                        )
                        // A null param is not skipped: it still yields a StickerSyncObject whose
                        // sticker fields are null and whose numbers come from NumberUtils applied
                        // to null.
                        for (param in params) {
                            val syncObject = StickerSyncObject()
                            syncObject.opType = NumberUtils.toInt(param?.opType)

                            val sticker: Sticker? = param?.sticker
                            val tempObj = StickerObject().apply {
                                stickerStageKey = sticker?.stickerStageKey
                                stickerSlotKey = sticker?.stickerSlotKey
                                stickerId = sticker?.stickerId
                                iconfont = sticker?.iconfont
                                contentText = sticker?.contentText
                                contentTextI18n = sticker?.contentTextI18n
                                link = sticker?.link
                                version = NumberUtils.toLong(sticker?.version)
                                abilityVersion = NumberUtils.toInt(sticker?.abilityVersion)
                                operationOption = NumberUtils.toInt(
                                    sticker?.operationOption
                                )
                                stickerOpUri = sticker?.stickerOpUri
                                stickerAckExt = sticker?.stickerAckExt
                                extension = sticker?.extension
                                // Derived from this param's op type, so any op type other than
                                // SYNC_DELETE leaves the sticker marked as not deleted.
                                isDelete = syncObject.opType == StickerOptEnum.SYNC_DELETE.value
                            }

                            syncObject.stickObject = tempObj
                            syncObject.extension = param?.extension
                            syncObjects.add(syncObject)
                        }

                        // 能力底座过滤
                        val filterList: MutableList<StickerSyncObject> = ArrayList()
                        // Objects failing compareAbilityVersion are dropped here, yet the whole
                        // batch, them included, is still acknowledged as a success.
                        for (obj in syncObjects) {
                            if (obj.compareAbilityVersion()) {
                                filterList.add(obj)
                            }
                        }

                        // The logged size is taken after filtering, so it can be smaller than the
                        // received batch.
                        Logger4.debug("StickerSyncHandler", "onReceived data size=" + filterList.size)
                        // Called even when filterList is empty.
                        StickerManager.syncStickers(filterList)
                    }
                }
            } catch (e: Throwable) {
                Logger4.debug("StickerSyncHandler", "onReceived error=" + e)
                ack?.failed("onReceived error=" + e)
                return
            }
        }
        ack?.success()
    }

    companion object
}
