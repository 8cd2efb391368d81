/*
 * Abstract base holding a nullable root RelativeLayout and nullable upper and lower FrameLayouts
 * for subclasses that handle suspend and configuration-change callbacks.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.alibaba.android.teleconf.moban.interfaces.ISuspendable
import com.alibaba.android.teleconf.moban.interfaces.OnConfigurationChangedListener

abstract class BaseLayoutContainer: ISuspendable, OnConfigurationChangedListener {
    var rootLayout: RelativeLayout? = null
    var upperContainer: FrameLayout? = null
    var lowerContainer: FrameLayout? = null
}
