package unnamed

/**
 * The last sample of the Java heap and of the device's memory, taken on refresh. Sizes are in KB;
 * availRate is the available fraction.
 */
object MemInfoSampler {
    class JavaHeapInfo(val maxKb: Long, val usedKb: Long, val availRate: Float)

    class PhysicMemInfo(val totalKb: Long, val availKb: Long, val availRate: Float)

    @Volatile
    private var javaHeapInfo = JavaHeapInfo(0, 0, 1f)

    @Volatile
    private var physicMemInfo = PhysicMemInfo(0, 0, 1f)

    @Volatile
    private var lastRefresh = 0L

    fun getJavaHeapInfo(): JavaHeapInfo = javaHeapInfo

    fun getPhysicMemInfo(): PhysicMemInfo = physicMemInfo

    fun lastRefreshTime(): Long = lastRefresh

    fun refresh() {
        val runtime = Runtime.getRuntime()
        val maxKb = runtime.maxMemory() / 1024
        val usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024
        javaHeapInfo = JavaHeapInfo(maxKb, usedKb, if (maxKb > 0) (maxKb - usedKb).toFloat() / maxKb else 1f)
        val sample = PhysicMemSampler.sample()
        physicMemInfo = PhysicMemInfo(sample.maxKb, sample.availKb, sample.availRate)
        lastRefresh = System.currentTimeMillis()
    }
}
