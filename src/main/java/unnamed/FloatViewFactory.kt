package unnamed

import android.app.Activity
import android.graphics.Color
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Makes the mark that floats at the top of the meeting while lighting capture (the camera's light fix) is on. */
class FloatViewFactory {
    fun createFloatView(activity: Activity?, parent: ViewGroup): View? {
        if (activity == null) {
            return null
        }
        val view = TextView(activity)
        view.setText(R.string.dt_conf_title_beautify)
        view.setTextColor(Color.WHITE)
        parent.addView(view, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return view
    }
}
