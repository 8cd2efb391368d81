/*
 * A mutable, all-nullable holder for a conference's display texts, icon, live layout settings and
 * live license.
 */
package unnamed

class ConfInfo2 {
    var displayName: String? = null
    var subtitle: String? = null
    internal var tag: String? = null
    internal var count: Int? = null

    var layoutConfig: LiveSettings? = null
    var license: LiveLicense? = null
    var icon: String? = null
}
