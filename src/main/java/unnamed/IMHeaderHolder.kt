/*
 * Singleton header whose name is the constant "IMHeader".
 */
package unnamed

object IMHeaderHolder : BaseHeader() {
    @JvmStatic
    val headerName: String
        get() = "IMHeader"
}
