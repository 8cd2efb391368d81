/*
 * Detects a half-folded posture from the hinge-angle sensor during a conference and switches the
 * page layout to match. onCreate looks up and registers the sensor, reporting statistics at each
 * outcome, and onDestroy unregisters it. onSensorChanged turns each reading into a half-folded
 * flag. When the flag changes, it cancels any pending statusChangeTask and schedules a new one on
 * the main handler. Unfolding runs at once and folding waits debounceMillis, so only the latest
 * change is applied. The task compares the flag with FoldStatusManager's state. On fold it saves
 * the Speaker layout and remembers the previous one, on unfold it restores that layout, and then
 * it notifies listeners.
 */
package unnamed

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.manager.FoldStatusManager
import com.alibaba.android.teleconf.mozi.manager.ILogger
import com.alibaba.android.teleconf.mozi.manager.fold.FoldStatistics
import com.alibaba.android.teleconf.mozi.setting.data.TeleSettingKey
import com.alibaba.android.teleconf.mozi.setting.data.item.LayoutMode
import java.io.PrintWriter
import java.io.StringWriter

class FoldStatusDetectBehavior : ConfBehavior(), SensorEventListener {

    companion object {
        private const val TAG = "FoldStatusDetectBehavior"
        // 折叠状态变化的防抖动间隔，单位毫秒
        private var debounceMillis = 1000L
    }

    // 功能启用是否已上报
    private var functionEnabled = false
    private var sensorManager: SensorManager? = null
    private var foldSensor: Sensor? = null
    // 是否折叠
    @Volatile
    private var halfFolding = false

    override fun onCreate(confSession: IConfSession) {
        super.onCreate(confSession)
        try {
            FoldStatistics.reportMessage(FoldStatistics.Message.DetectorEnabled)
            Logger.log(TAG, "onCreate() called with: get sensor manager start")
            sensorManager =
                AppContextHolder.getInstance().context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            Logger.log(TAG, "onCreate() called with: get sensor manager done")
            // With no SensorManager the behavior stays inactive; only DetectorEnabled has been
            // reported.
            if (sensorManager == null) {
                Logger.log(TAG, "onCreate() called with: mSensorManager = [null]")
                return
            }
            Logger.log(TAG, "onCreate() called with: get sensor start")
            // 折叠状态检测sensor
            foldSensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE)
            Logger.log(TAG, "onCreate() called with: get sensor done")
            // Devices without a hinge-angle sensor return null here, so no listener is registered
            // and DetectorInitSuccess is not reported.
            if (foldSensor == null) {
                Logger.log(TAG, "onCreate() called with: mFoldStatusSensor = [null]")
                return
            }
            Logger.log(TAG, "onCreate() called with: register sensor listener start")
            sensorManager!!.registerListener(
                this,
                foldSensor,
                SensorManager.SENSOR_DELAY_NORMAL
            )
            Logger.log(TAG, "onCreate() called with: register sensor listener done")
            FoldStatistics.reportMessage(FoldStatistics.Message.DetectorInitSuccess)
        } catch (cause: Exception) {
            // Any exception during setup is reported as DetectorInitFailed and its stack trace is
            // logged; sensorManager and foldSensor may already be set at this point.
            Assertions.assertNotReached(false, "FoldStatusDetectBehavior.onCreate.initSensor.exception")
            FoldStatistics.reportMessage(FoldStatistics.Message.DetectorInitFailed)
            val w = StringWriter()
            cause.printStackTrace(PrintWriter(w))
            Logger.log(TAG, "onCreate() called with: exceptionStackTrace = [$w]")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // sensorManager is null only when onCreate stopped before getting it;
            // DetectorCloseSuccess is still reported in that case.
            if (sensorManager != null) {
                sensorManager!!.unregisterListener(this, foldSensor)
            }
            FoldStatistics.reportMessage(FoldStatistics.Message.DetectorCloseSuccess)
        } catch (cause: Exception) {
            // Both references are cleared when releasing the sensor fails.
            sensorManager = null
            foldSensor = null
            Assertions.assertNotReached(false, "FoldStatusDetectBehavior.onDestroy.releaseSensor.exception")
            FoldStatistics.reportMessage(FoldStatistics.Message.DetectorCloseFailed)
            val w = StringWriter()
            cause.printStackTrace(PrintWriter(w))
            Logger.log(TAG, "onCreate() called with: exceptionStackTrace = [$w]")
        }
    }

    /**
     * Accuracy changes are ignored; only the reported values matter.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

    }

    override fun onSensorChanged(event: SensorEvent?) {
        // Readings that arrive after the conference is destroyed are dropped before anything is
        // scheduled.
        if (isDestroyed()) {
            logger?.log("onSensorChanged() called with: conf has destroyed.")
            return
        }
        if (event == null) {
            logger?.log("onSensorChanged() called with: event = [null]")
            return
        }
        val sensorInfo = event.sensor
        if (sensorInfo == null) {
            logger?.log("onSensorChanged() called with: sensor = [null]")
            return
        }
        val values = event.values
        if (values == null) {
            logger?.log("onSensorChanged() called with: values = [null]")
            return
        }
        logger?.log("onSensorChanged() called with: values = [${values.joinTo(StringBuilder(), separator = ", ").toString()}], sensorInfo = [$sensorInfo]")
        // A new FoldAngleListener is built for each event. Repeated readings that give the same
        // flag schedule nothing.
        val isHalfFolding = FoldAngleListener(logger).process(values)
        if (isHalfFolding != halfFolding) {
            // 清理上次要执行的折叠状态变化
            MainHandler.get().removeCallbacks(statusChangeTask)
            // The field is written before posting because the task reads halfFolding when it runs
            // rather than capturing it, so it always applies the newest state.
            halfFolding = isHalfFolding
            if (!isHalfFolding) {
                // 展开情况直接执行
                MainHandler.get().post(statusChangeTask)
            } else {
                // 折叠的情况需要延迟执行
                MainHandler.get().postDelayed(statusChangeTask, debounceMillis)
            }
        }
    }

    private val statusChangeTask = Runnable {
        if (!functionEnabled) {
            FoldStatistics.reportMessage(FoldStatistics.Message.FunctionEnabled)
            functionEnabled = true
        }
        // When no FoldStatusManager is available, the task only reports FunctionEnabled and
        // changes no layout.
        val fsm = FoldStatusManager.getInstance(getConfSession())
        fsm?.let {
            val isHalfFolding = halfFolding
            // Checks that the code runs on the main thread before it touches the manager's state
            // and the layout setting.
            Assertions.assertMainThread()
            // 避免重复进入
            if (isHalfFolding != it.halfFolding) {
                // 记录是否折叠
                it.halfFolding = isHalfFolding
                Logger.log("FoldStatusManager", "isHalfFolding changed: value = [$isHalfFolding]" )
                // 折叠切换为讲者布局并记录之前布局，展开恢复之前布局
                val settingManager = SettingManager.getSetting(it.confSession, TeleSettingKey.PageLayoutMode) as LayoutModeSetting
                // On fold, the current layout is loaded with FourGrid as the fallback and kept in
                // the manager before Speaker is saved. On unfold, that kept layout is saved back,
                // and a null leaves the setting as it is. Example: Gallery → fold → Speaker →
                // unfold → Gallery.
                if (isHalfFolding) {
                    it.layoutMode = settingManager.load(LayoutMode.FourGrid)
                    settingManager.save(LayoutMode.Speaker)
                } else {
                    it.layoutMode?.let {
                        settingManager.save(it)
                    }
                }
                // 通知折叠状态变化
                it.notifyFoldStatusChanged(it.halfFolding)
            }
        }
    }

    // 方便日志打开关闭
    private val logger: ILogger? by lazy {
        // The switch is read once, on first use. When it is off, logger is null and every
        // logger?.log call in onSensorChanged does nothing.
        if (ConfFeatureSwitches.isFoldStatusLogEnabled()) {
            object : ILogger {
                override fun log(msg: String?) {
                    Logger.log(TAG, msg)
                }
            }
        } else {
            null
        }
    }
}
