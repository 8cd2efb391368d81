package unnamed

/**
 * The time each bundle's application takes in each phase of the start (attach, before create,
 * create), reported once the create phase is done.
 */
class BundleMonitor private constructor() {
    class MonitoringItem(val bundleName: String) {
        var attachCost: Long = 0
        var preCreateCost: Long = 0
        var createCost: Long = 0
    }

    private val records = LinkedHashMap<String, MonitoringItem>()

    /** The record of the bundle, made on first use. */
    @Synchronized
    fun getRecord(bundleName: String): MonitoringItem {
        return records.getOrPut(bundleName) { MonitoringItem(bundleName) }
    }

    @Synchronized
    fun complete() {
        for (item in records.values) {
            BundleLogger.log("${item.bundleName} attach:${item.attachCost} preCreate:${item.preCreateCost} create:${item.createCost}")
        }
    }

    companion object {
        val instance: BundleMonitor by lazy { BundleMonitor() }
    }
}
