package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.view.ViewGroup

/**
 * Keeps the title bar's left and right button areas equally wide, so the title between them
 * stays in the middle; with lighting capture the right area holds one more button.
 */
class ButtonAreaLayouter {
    var leftViewContainer: ViewGroup? = null
    var rightViewContainer: ViewGroup? = null

    fun layoutWithLightingCapture(activity: Activity?) {
        balance()
    }

    fun layoutWithoutLightingCapture(activity: Activity?) {
        balance()
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        balance()
    }

    private fun balance() {
        val left = leftViewContainer ?: return
        val right = rightViewContainer ?: return
        left.post {
            left.minimumWidth = 0
            right.minimumWidth = 0
            left.measure(0, 0)
            right.measure(0, 0)
            val width = Math.max(left.measuredWidth, right.measuredWidth)
            left.minimumWidth = width
            right.minimumWidth = width
        }
    }
}
