/*
 * Tracks the soft keyboard height by listening to global layouts on the activity's decor view, and
 * lowers the recycler view's max height by that amount. On each layout pass it subtracts the
 * bottom of the visible window frame from the screen height. When that difference changes, it
 * stores the new value and reposts a delayed update of 100 ms, cancelling any pending one, so
 * rapid layout passes apply only once.
 */
package unnamed

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.alibaba.dingtalk.feedback.widget.MaxHeightRecyclerView

class KeyboardHeightTracker(act: Activity, contentView: MaxHeightRecyclerView) {
        val activity: Activity = act
        val recyclerView: MaxHeightRecyclerView = contentView
        val decorView: View = act.window.decorView
        var layoutListener: ViewTreeObserver.OnGlobalLayoutListener
        var keyboardHeight = 0
        val updateRunnable = Runnable {
            // A negative delta lowers the max height by the keyboard height, and 0 restores it.
            recyclerView.maxHeightDelta = -keyboardHeight
        }

        init {
            layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    val activityRoot = activity.window.decorView
                    activityRoot.getWindowVisibleDisplayFrame(r)
                    // part of the screen height below the visible window frame
                    val heightDiff =
                        activity.window.decorView.context.resources.displayMetrics.heightPixels - r.bottom
                    // Zero is treated as no keyboard. For example, a 2000 px screen with a frame
                    // bottom of 1200 px gives a difference of 800.
                    if (heightDiff != 0) {
                        if (keyboardHeight != heightDiff) {
                            keyboardHeight = heightDiff
                            MainHandler.getHandler().removeCallbacks(updateRunnable)
                            MainHandler.getHandler().postDelayed(updateRunnable, 100)
                        }
                    } else {
                        if (keyboardHeight != 0) {
                            keyboardHeight = 0
                            MainHandler.getHandler().removeCallbacks(updateRunnable)
                            MainHandler.getHandler().postDelayed(updateRunnable, 100)
                        }
                    }
                }
            }
            decorView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        }
    }
