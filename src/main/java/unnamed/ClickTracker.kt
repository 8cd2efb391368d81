/*
 * Records click events through two channels and builds conference properties for them. Each track
 * function first uploads the click (through TrackerManager, or through DoraemonUT with an spm
 * string). Then, unless TrackSwitch reports tracking disabled, it sends a ClassicUtEvent named
 * "Click " plus the event to ConfTracker. The first upload therefore happens even when the switch
 * is off. getConfTypeProps classifies a session into one of four conference types. The
 * ClickTracker object forwards to the top-level functions with @JvmStatic, so Java callers can use
 * them as static methods.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT

/**
 * 点击打点行为
 */
fun trackClick(event: String?) {
    // A null event is dropped before either channel is reached.
    if (event == null) {
        return
    }

    TrackerManager.getInstance().uploadClickPropsWithSpmD(event)

    if (!TrackSwitch.isTrackingDisabled()) {
        // The event name gets a "Click " prefix, so the event "share" is tracked as "Click share".
        val classicUtEvent: ClassicUtEvent = ClassicUtEvent.createEvent("Click " + event)
        ConfTracker.getInstance().track(classicUtEvent)
    }
}

/**
 * 点击打点行为，携带额外的属性参数
 */
fun trackClickWithProps(event: String?, propsMap: MutableMap<String, String>?) {
    if (event == null) {
        return
    }

    TrackerManager.getInstance().uploadClickPropsWithSpmD(event, propsMap)

    if (!TrackSwitch.isTrackingDisabled()) {
        val classicUtEvent: ClassicUtEvent = ClassicUtEvent.createEvent("Click " + event)
        classicUtEvent.setProperties(propsMap)
        ConfTracker.getInstance().track(classicUtEvent)
    }
}

/**
 * 带页面spm的点击打点
 */
fun trackClickWithSpm(page: String?, spmID: String?, propsMap: MutableMap<String, String>?) {
    // Only spmID is checked; a null page is still passed into the join below.
    if (spmID == null) {
        return
    }

    // The spm string is built by StringUtils2.join from three parts in the order page, ".1.",
    // spmID.
    DoraemonUT.uploadClickProps(null, spmID, propsMap, StringUtils2.join(arrayOf<String?>(page, ".1.", spmID)))

    if (!TrackSwitch.isTrackingDisabled()) {
        // Unlike the upload, this event is named after spmID alone, without the page.
        val classicUtEvent: ClassicUtEvent = ClassicUtEvent.createEvent("Click " + spmID)
        classicUtEvent.setProperties(propsMap)

        ConfTracker.getInstance().track(classicUtEvent)
    }
}

fun getConfTypeProps(confSession: IConfSession?): MutableMap<String, String> {
    // A null session gives an empty mutable map, so callers can still add entries to the result.
    if (confSession == null) {
        return LinkedHashMap<String, String>()
    }

    val confType: String
    // The checks run in order and the first match wins; a session that matches none of the three
    // checks is classed as "videoConf".
    if (HostChangeChecker.isVideoTalk(confSession)) {
        confType = "videoTalk"
    } else if (HostChangeChecker.isAudioConf(confSession)) {
        confType = "audioConf"
    } else if (HostChangeChecker.isAudioTalk(confSession)) {
        confType = "audioTalk"
    } else {
        confType = "videoConf"
    }

    // mutableMapOf keeps insertion order, so conf_id comes before conf_type.
    return mutableMapOf("conf_id" to confSession.getConfId(), "conf_type" to confType)
}

/** The callback, dropped once its screen is gone. */
fun <T> createProxy(callback: T, type: Class<*>, activity: android.app.Activity?): T =
    TrackerManager.trackCallback(callback, type, activity)

/** The same calls under the name Java and Kotlin callers write them with (ClickTracker.trackClick). */
object ClickTracker {
    // @JvmStatic lets Java code call ClickTracker.trackClick directly instead of going through
    // INSTANCE.
    @JvmStatic fun trackClick(event: String?) = unnamed.trackClick(event)

    /** The program's tracker, where ctrlClicked records a click with its arguments. */
    @JvmStatic fun getInstance(): TrackerManager = TrackerManager.getInstance()

    @JvmStatic fun trackClickWithProps(event: String?, propsMap: MutableMap<String, String>?) = unnamed.trackClickWithProps(event, propsMap)

    @JvmStatic fun trackClickWithSpm(page: String?, spmID: String?, propsMap: MutableMap<String, String>?) = unnamed.trackClickWithSpm(page, spmID, propsMap)

    @JvmStatic fun getConfTypeProps(confSession: IConfSession?): MutableMap<String, String> = unnamed.getConfTypeProps(confSession)

    @JvmStatic fun <T> createProxy(callback: T, type: Class<*>, activity: android.app.Activity?): T = unnamed.createProxy(callback, type, activity)

    /** The program's statistics, where performance points are registered and committed. */
    @JvmStatic fun getMonitor(): com.alibaba.doraemon.statistics.Statistics =
        com.alibaba.doraemon.Doraemon.getArtifact("STATISTICS") as com.alibaba.doraemon.statistics.Statistics
}
