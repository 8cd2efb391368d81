/*
 * Measures the loading of the session list and reports success or failure to unified statistics.
 * It registers on SessionLoadEventBus and maps load events onto numbered sub-flows of one
 * statistics model: 1 runs from creation to category loading, 2 covers categories, 3 covers
 * sessions, and 4 runs from sessions loaded to completion. A main-thread timer started on creation
 * reports a failure if completion has not arrived within 10 seconds. Each commit (success, error
 * or timeout) drops the current model, so later events of that load do nothing until the next
 * ON_CREATE.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import com.alibaba.android.dingtalkim.session.load.notify.Event
import com.alibaba.android.dingtalkim.session.load.notify.SessionLoadListener
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.impl.statistics.unify.model.FullFlowUnifyStatisticsModel

object SessionLoadStatistics : SessionLoadListener {
    /**
     * The model is null outside a load; every event uses safe calls on it, so events that arrive
     * without a prior ON_CREATE change nothing.
     */
    private var currentModel: FullFlowUnifyStatisticsModel? = null
    /**
     * This flag feeds dimenRes1 of the success report as "1" or "0"; both fail and completion set
     * it to false.
     */
    private var success: Boolean = true

    // Reports a timeout when the session list has not finished loading in time
    private val timeoutHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message?) {
            when (msg?.what) {
                0 -> {
                    onTimeout()
                }
            }
        }
    }

    /**
     * Must be called before loading starts; otherwise ON_CREATE is missed and the load has no
     * model.
     */
    fun register() {
        SessionLoadEventBus.addListener(this)
    }


    override fun onEvent(event: Event, map: Map<String, String>?) {
        log("onEvent, event=$event, map=$map")
        when(event) {
            Event.ON_CREATE -> {
                // Removing any pending timeout first restarts the 10000 ms window for the new
                // load, so an older load can't cut it short.
                timeoutHandler.removeMessages(0)
                timeoutHandler.sendEmptyMessageDelayed(0, 10000)
                currentModel = FullFlowUnifyStatisticsModel()
                currentModel?.startStatistics("SessionLoad", "1.0")
                currentModel?.startSubFlow("1")
            }
            Event.ON_LOAD_CATEGORY_START -> {
                currentModel?.endSubFlow("1", "Y")
                currentModel?.startSubFlow("2")
            }
            Event.ON_LOAD_CATEGORY_SUCCESS -> {
                currentModel?.endSubFlow("2", "Y")
            }
            Event.ON_LOAD_CATEGORY_ERROR -> {
                fail("2", map)
            }
            Event.ON_LOAD_SESSION_START -> {
                currentModel?.startSubFlow("3")
            }
            Event.ON_LOAD_SESSION_SUCCESS -> {
                currentModel?.endSubFlow("3", "Y")
                currentModel?.startSubFlow("4")
            }
            Event.ON_LOAD_SESSION_ERROR -> {
                fail("3", map)
            }
            // The completion map supplies the report fields: for example, {"is_efficient": "1",
            // "category_size": "12", "session_size": "40"} gives dimenRes2 "1", measureRes1 12.0
            // and measureRes2 40.0.
            Event.ON_LOAD_COMPLETED -> {
                currentModel?.endSubFlow("4", "Y")
                log("commit map=$map")
                timeoutHandler.removeMessages(0)
                val successModel = currentModel?.generalSuccessModel()
                if (map != null) {
                    // The fields are written only when a map is present; with a null map, all four
                    // stay unset.
                    successModel?.dimenRes1 = (if (success) 1 else 0).toString()
                    successModel?.dimenRes2 = map["is_efficient"]

                    val categorySize = map["category_size"]
                    if (categorySize != null) {
                        // A non-numeric size such as "abc" parses to null and leaves the measure
                        // unset instead of throwing.
                        val numberParser = categorySize.toDoubleOrNull()

                        if (numberParser != null) {
                            successModel?.measureRes1 = numberParser.toDouble()
                        }
                    }

                    val sessionSize = map["session_size"]
                    if (sessionSize != null) {
                        val numberParser = sessionSize.toDoubleOrNull()

                        if (numberParser != null) {
                            successModel?.measureRes2 = numberParser.toDouble()
                        }
                    }
                }

                TrackerManager.getInstance().getUnifyStatistics(1).commit(successModel)
                success = false
                currentModel = null
            }
        }
    }

    @JvmStatic
    private fun fail(step: String?, map: Map<String, String>?) {
        log("failed, step=$step, map=$map")
        timeoutHandler.removeMessages(0)
        val errorCode = map?.get("error_code")
        val failModel = currentModel?.generalFailedModel(step, errorCode, null)
        TrackerManager.getInstance().getUnifyStatistics(1).commit(failModel)
        success = false
        currentModel = null
    }

    @JvmStatic
    private fun log(message: String) {
        Logger4.info("SessionLoad", message)
        // The extra Log.e copy is written only in debug running mode.
        if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            Log.e("SessionLoad", message)
        }
    }

    @JvmStatic
    fun onTimeout() {
        log("timeout")
        val map = hashMapOf<String, String>()
        map["error_code"] = "408"
        fail(null, map)
    }
}
