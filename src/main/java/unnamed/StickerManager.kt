/*
 * Keeps stickers in a local repository keyed by stage and slot, reads them, and reports changes.
 * syncStickers reduces the incoming list to at most one winner per stage/slot, and saveSticker
 * stores it only if it may override the stored row. A successful save notifies
 * StickerChangeNotifier listeners with a delete or an update. deleteSticker marks the sticker
 * deleted, saves it, and sends a delete operation by RPC. Queries hand back only the first
 * matching sticker, and only when it isn't marked deleted.
 */
package unnamed

import com.alibaba.android.dingtalkim.sticker.StickerOptEnum
import com.alibaba.android.dingtalkim.sticker.objects.StickerObject
import com.alibaba.android.dingtalkim.sticker.objects.StickerSyncObject
import com.alibaba.dingtalk.datarepo.IRepository
import com.alibaba.dingtalk.datarepo.local.DataCondition
import com.alibaba.dingtalk.datarepo.local.db.DbDataSource
import com.alibaba.dingtalk.datarepo.local.db.IBeforeHandler

object StickerManager {
    private val repository: IRepository<StickerObject>

    /**
     * The repository is built once, when the object is first used, with a table named
     * "StickerManager".
     */
    init {
        val config: RepositoryConfig = RepositoryConfig.Builder()
            .entityClass(GuideStickerEntity::class.java)
            .withDefaults()
            .tableName("StickerManager")
            .build()
        repository = LocalRepository(config)
    }

    @JvmStatic
    fun queryStickerByStageSlot(stage: String, slot: String, block: (StickerObject) -> Unit) {
        val params = mapOf(
            "stickerStage" to stage,
            "stickerSlot" to slot
        )
        repository.queryByParams(params, DataCondition.AND, object : StickerCallback() {
            override fun onSuccess(data: Any?) {
                @Suppress("UNCHECKED_CAST")
                val collection = data as Collection<StickerObject>?
                val list = collection?.toList() ?: return
                // Only the first row is used. If that row is marked deleted, the block is not
                // called, even when later rows exist.
                if (list.isEmpty() || list[0].isDelete) return
                block(list[0])
            }

            override fun onException(errorCode: String?, reason: String?) {
                Logger4.warn("StickerManager", "getSticker exception code=$errorCode reason=$reason")
            }
        })
    }

    @JvmStatic
    fun deleteSticker(stickerObject: StickerObject) {
        val stickerOpUri = stickerObject.stickerOpUri
        // Returns if the op URI is null or empty; a sticker without one is neither marked deleted
        // nor reported.
        if (stickerOpUri?.isEmpty() ?: return) return
        stickerObject.isDelete = true
        saveSticker(stickerObject)
        StickerRpc.operateSticker2(StickerOptEnum.OPT_DELETE, stickerObject)
    }

    @JvmStatic
    fun reportStickerClick(stickerObject: StickerObject) {
        val stickerOpUri = stickerObject.stickerOpUri
        if (stickerOpUri?.isEmpty() ?: return) return
        StickerRpc.operateSticker2(StickerOptEnum.OPT_CLICK, stickerObject)
    }

    @JvmStatic
    fun syncStickers(syncStickList: List<StickerSyncObject>) {
        // Stage map to slot map; LinkedHashMap keeps the saves in input order.
        val stageMap = LinkedHashMap<String, LinkedHashMap<String, StickerSyncObject>>()
        syncStickList.forEach { sync ->
            val stickerObject = sync.stickObject ?: return@forEach
            val stickerStageKey = stickerObject.stickerStageKey ?: return@forEach
            val stickerSlotKey = stickerObject.stickerSlotKey ?: return@forEach
            if (stickerStageKey.isEmpty() || stickerSlotKey.isEmpty()) return@forEach
            val slots = stageMap.getOrPut(stickerStageKey) { LinkedHashMap() }
            // The first sync for a slot is tested against null. Each later one replaces the
            // current winner only if canOverride allows it.
            if (sync.canOverride(slots[stickerSlotKey])) {
                slots[stickerSlotKey] = sync
            }
        }
        // Each winner is saved separately, and saveSticker's check against the database can still
        // reject it.
        stageMap.values.forEach { slots ->
            slots.values.forEach { sync ->
                sync.stickObject?.let { saveSticker(it) }
            }
        }
    }

    @JvmStatic
    private fun saveSticker(stickerObject: StickerObject) {
        val handler = object : IBeforeHandler {
            // Runs before the insert. Returning false skips the write, so a stored sticker for the
            // same stage/slot is replaced only when the new one canOverride it.
            override fun enableExec(dbDataSource: DbDataSource?): Boolean {
                val params = mapOf(
                    "stickerStage" to stickerObject.stickerStageKey,
                    "stickerSlot" to stickerObject.stickerSlotKey
                )
                val queried = dbDataSource?.queryByParams(params, DataCondition.AND)
                // No stored row for this stage/slot, so the new sticker is written.
                if (queried.isNullOrEmpty()) return true
                val existing = queried.first().toObject()
                return if (existing is StickerObject) stickerObject.canOverride(existing) else true
            }
        }
        repository.insertData(listOf(stickerObject), handler, object : StickerCallback() {
            override fun onException(errorCode: String?, reason: String?) {
                Logger4.warn("StickerManager", "insertData exception code=$errorCode, reason=$reason")
            }

            // Whether listeners get a delete or an update depends on the isDelete flag, which
            // deleteSticker sets before saving.
            override fun onSuccess(data: Any?) {
                if (stickerObject.isDelete) {
                    StickerChangeNotifier.getListeners().forEach { it.onStickerDelete(stickerObject) }
                } else {
                    StickerChangeNotifier.getListeners().forEach { it.onStickerUpdate(stickerObject) }
                }
            }
        })
    }
}
