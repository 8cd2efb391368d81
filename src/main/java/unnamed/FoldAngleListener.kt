package unnamed

import com.alibaba.android.teleconf.mozi.manager.ILogger

class FoldAngleListener constructor(logger: ILogger?) : FloatFilter(logger) {
    override fun process(values: FloatArray): Boolean {
        // Index 2 holds the fold status. The platform hinge sensor sends the angle alone, which
        // then decides as status 1; an array of two returns false.
        val foldStatusFloat = if (values.size == 1) 1f else values.getOrNull(2)
        logger?.log("onSensorChanged() called with: foldStatusFloat = [" + foldStatusFloat + "]")
        if (foldStatusFloat == null) {
            return false
        }
        // Floors before truncating, e.g. 1.7 becomes 1 and -0.2 becomes -1.
        val foldStatus = Math.floor(foldStatusFloat.toDouble()).toFloat().toInt()
        logger?.log("onSensorChanged() called with: foldStatus = [" + foldStatus + "]")

        val angle = values.getOrNull(0)
        // A missing angle counts as in range; 135.9 floors to 135 and passes, 44.9 floors to 44
        // and fails.
        val inLimitAngle = angle == null || Math.floor(angle.toDouble()).toFloat().toInt() in 45..135

        logger?.log("onSensorChanged() called with: inLimitAngle = [" + inLimitAngle + "]")

        return when (foldStatus) {
            0 -> false
            1 -> inLimitAngle

            else -> {
                logger?.log("onSensorChanged() called with: unknown foldStatus")
                return false
            }
        }

    }
}
