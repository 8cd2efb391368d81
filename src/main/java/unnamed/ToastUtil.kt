/*
 * Forwards the text to ActivityUtils2.toast, centered, with x offset 0 and the given y offset.
 */
package unnamed

import android.view.Gravity

class ToastUtil {
    companion object {
        fun showToast(text : String, yOffset : Int) {
            ActivityUtils2.toast(text, Gravity.CENTER, 0, yOffset)
        }
    }
}
