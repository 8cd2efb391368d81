package unnamed

/**
 * Shares one TeleConfShareHelper, created on the first read of the returned Lazy.
 */
class LazyHolder{
    companion object{
        private val lazy = lazy{TeleConfShareHelper()}
        fun getLazy(): Lazy<TeleConfShareHelper>{
            return this.lazy
        }
    }

}
