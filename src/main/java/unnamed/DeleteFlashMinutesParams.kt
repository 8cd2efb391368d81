package unnamed

/**
 * 删除闪记参数实体类。
 *
 * @param uuid UUID
 * @param taskId 任务 id
 * @param creator 创建人
 * @param bizId 群
 * @param isOfflineFlashMinutes 是否是离线文件
 */
data class DeleteFlashMinutesParams(
    val uuid: String?,
    val taskId: Long?,
    val creator: String?,
    val bizId: String?,
    val isOfflineFlashMinutes: Boolean,
)
