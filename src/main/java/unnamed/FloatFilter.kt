/*
 * Base for filters that each process a float array and return a Boolean, holding an optional
 * logger.
 */
package unnamed

import com.alibaba.android.teleconf.mozi.manager.ILogger

abstract class FloatFilter @JvmOverloads constructor(logger: ILogger? = null) {
    abstract fun process(inBuffer: FloatArray): Boolean

    val logger: ILogger?

    init {
        this.logger = logger
    }
}
