/*
 * Carries optional initialization settings, all null by default except isDebug, which defaults to
 * false. Equality and hashing depend only on application.
 */
package unnamed

import android.app.Application

class InitParams(val application: Application? = null) {
    @JvmField var appKey: String? = null
    var appId: String? = null
    @JvmField var appVersion: String? = null
    @JvmField var channel: String? = null
    var isDebug: Boolean? = false
    var process: String? = null
    @JvmField var deviceId: String? = null
    var onlineAppKey: String? = null
    var appBuild: String? = null
    var ttid: String? = null
    var userNick: String? = null
    @JvmField var packageName: String? = null
    @JvmField var userId: String? = null
    @JvmField var subChannel: String? = null
    @JvmField var clientId: String? = null
    @JvmField var deviceTag: String? = null

    /**
     * The text leaves out packageName, userId, subChannel, clientId and deviceTag.
     */
    override fun toString(): String {
        return "InitParams(application=$application, isDebug=$isDebug, appId=$appId, appKey=$appKey, appVersion=$appVersion, channel=$channel, deviceId=$deviceId, userNick=$userNick, onlineAppKey=$onlineAppKey, appBuild=$appBuild, process=$process, ttid=$ttid)"
    }

    /**
     * Two instances with the same application are equal whatever their other fields hold, which
     * matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InitParams) {
            return false
        }
        if (application != (other as InitParams).application) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null application hashes to 0.
        return application?.hashCode() ?: 0
    }
}
