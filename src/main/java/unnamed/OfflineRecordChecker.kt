package unnamed

/**
 * Whether a new offline recording may start: not while another is recording; showTip tells the
 * person so.
 */
object OfflineRecordChecker {
    @JvmStatic
    fun checkCanRecord(showTip: Boolean): Boolean {
        val canStart = ServiceLocator2.getOrCreateEventService().canStartRecord()
        if (!canStart && showTip) {
            ActivityUtils2.showToast(ResourceUtils4.getString(AppResources11.StringIds.dt_flash_minutes_recording_please_waiting))
        }
        return canStart
    }
}
