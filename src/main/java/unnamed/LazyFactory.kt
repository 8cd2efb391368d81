package unnamed

/** Lazy values with the given thread-safety. */
object LazyFactory {
    @JvmStatic
    fun <T> create(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)
}
