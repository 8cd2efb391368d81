/*
 * Switches an activity to immersive full-screen landscape and tells whether a context's default
 * display is wider than it is tall. setFullScreenLandscape sets the decor view's system UI flags,
 * hides the status-bar placeholder if there is one, and then requests sensor landscape.
 * isLandscape treats a null result from getScreenSize as not landscape.
 */
package unnamed

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity

class ImmersiveUtil {

    companion object {
        @JvmStatic
        fun setFullScreenLandscape(activity: DingtalkBaseActivity?) {
            // A null activity or window makes the call a no-op, so the orientation is left
            // unchanged as well.
            if (null == activity ||
                null == activity.window) {
                return
            }

            activity.window.decorView.let {
                // 全屏：hide掉导航栏和状态栏
                it.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

                // GONE removes the placeholder from layout, so it takes no space while the status
                // bar is hidden.
                val statusBarPlaceHolder: View? =
                    activity.findViewById(activity.immersiveStatusBarPlaceholderId)
                if (null != statusBarPlaceHolder) {
                    statusBarPlaceHolder!!.visibility = View.GONE
                }
            }

            // 横屏
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        }

        @JvmStatic
        fun isLandscape(ctx : Context?) : Boolean {
            val screenSize : Point? = getScreenSize(ctx)
            screenSize ?: return false
            // A square display counts as not landscape; for example, 1920x1080 gives true and
            // 1080x1920 gives false.
            if (screenSize.x > screenSize.y) {
                return true
            }
            return false
        }

        @JvmStatic
        private fun getScreenSize(ctx : Context?) : Point? {
            // Returns null at the first missing step: context, window manager or display.
            ctx ?: return null
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            wm ?: return null
            val display = wm?.defaultDisplay
            display ?: return null
            val widthHeight = Point()
            display?.getSize(widthHeight)
            return widthHeight
        }
    }
}
