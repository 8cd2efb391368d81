/*
 * Shows and removes one floating overlay view tied to an in-progress recording. show() checks the
 * activity and the recording service's token and record id, builds the window layout params,
 * creates the view through FloatWindowFactory and adds it through the system WindowManager. A tap
 * on the view goes to performClick. performClick hides the overlay and then either hands back to
 * the stored activity or relaunches the record activity with a resume flag. hide() only detaches
 * the view, removeFloatWindow() also drops the WindowManager reference, and onDestroy() clears
 * every held reference.
 */
package unnamed

import unnamed.ServiceLocator2 as ServiceLocator

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.support.v4.view.ViewCompat
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil
import com.alibaba.dingtalk.flashminutes.offline.activity.OfflineFlashMinutesRecordActivity
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.basewindow.AbstractFloatWindow
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.FloatOnClickListener
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.FloatWindowType
import com.alibaba.dingtalk.flashminutes.offline.floatwindow.manager.IFlashMinutesFloatWindowService
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.lifecycle.LifecycleMonitor

class FlashMinutesFloatWindowManager
    : IFlashMinutesFloatWindowService {

    // Obtained lazily by obtainWindowManager and set to null by removeFloatWindow after a
    // successful removal, so each add path must obtain it again.
    private var windowManager: WindowManager? = null
    // Holds the current overlay view, which show() replaces on each successful call and
    // onDestroy() clears. When it is null, isAttachWindow() reports false.
    private var floatWindow: AbstractFloatWindow? = null
    // Holds the activity the overlay returns to. It is set by init() and by a successful show(),
    // and is read by tryEnterRecordActivity and the FloatWindowHelper calls.
    private var activity: Activity? = null

    // Resolved once at construction. performClick reads its isBackground flag to decide whether
    // the app must be brought to the front first.
    private val lifecycleMonitor = Doraemon.getArtifact("LIFECYCLE") as LifecycleMonitor
    private var layoutParams: WindowManager.LayoutParams? = null
    private var clickListener: FloatOnClickListener? = null

    // Besides returning the cached WindowManager, this lazily creates the shared click listener.
    // show() calls it before setFloatOnClickListener, so the new view never gets a null listener
    // there. Every tap goes to performClick with no extra arguments.
    private fun obtainWindowManager(context: Context?): WindowManager? {
        if (windowManager == null) {
            windowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        }
        if (clickListener == null) {
            clickListener = object : FloatOnClickListener {
                override fun onClick() {
                    performClick(null)
                }
            }
        }
        return windowManager
    }

    override fun init(mActivity: Activity?) {
        this.activity = mActivity
    }

    // Unlike hide(), a successful removal here also nulls windowManager. If removeView fails, the
    // error is logged and the reference is kept. Nothing happens when the view is not attached.
    override fun removeFloatWindow() {
        if (isAttachWindow()) {
            windowManager?.apply {
                try {
                    removeView(floatWindow)
                    windowManager = null
                } catch (e: Exception) {
                    AppLogger.log("flashminutes", "FlashMinutesFloatWindowManager", "removeFloatWindowManager error:" + e)
                }
                return
            }
        }
    }

    override fun isAttachWindow(): Boolean {
        // From API 19 the view's own isAttachedToWindow is used; below that, the support-library
        // ViewCompat check is used. A null floatWindow gives false on both paths.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) floatWindow?.isAttachedToWindow
                ?: false else floatWindow?.let { ViewCompat.isAttachedToWindow(it) } ?: false
    }

    // Hides the overlay first. When the app is in the background, the stored activity is brought
    // to the front before the record screen is entered. Any exception falls back to relaunching
    // the record activity with the same args.
    override fun performClick(args: MutableMap<String, String>?) {
        try {
            hide()

            if (this.lifecycleMonitor.isBackground) {
                FloatWindowHelper.bringToFront(activity)
                tryEnterRecordActivity(args)
            } else {
                tryEnterRecordActivity(args)
            }
        } catch (e: Exception) {
            FlashMinutesLogger.log("FlashMinutesFloatWindowManager", e.message)

            resumeOfflineFlashMinutesRecordActivity(args)
        }
    }

    override fun resumeOfflineFlashMinutesRecordActivity(args: MutableMap<String, String>?) {
        // The map starts with resume=true, then every caller entry is copied over it. So args
        // {"a":"1"} yields {resume=true, a=1}, and an args key named resume replaces the default
        // value.
        val params = mutableMapOf<String, String?>("resume" to "true")

        args?.keys?.forEach {
            params[it] = args[it]
        }
        OfflineFlashMinutesRecordActivity.start(ContextHolder.getAppContext(), params)
    }

    // Returns true when the stored activity exists and FloatWindowHelper allows entering it, and
    // hides the overlay again. Otherwise it relaunches the record activity through
    // resumeOfflineFlashMinutesRecordActivity and returns false.
    private fun tryEnterRecordActivity(args: MutableMap<String, String>?): Boolean {
        val currentActivity = activity
        if (currentActivity != null && FloatWindowHelper.canEnterRecord(currentActivity)) {
            FlashMinutesLogger.log("FlashMinutesFloatWindowManager", "enter OfflineFlashMinutesRecordActivity")
            hide()
            return true
        }
        resumeOfflineFlashMinutesRecordActivity(args)
        FlashMinutesLogger.log("FlashMinutesFloatWindowManager", "reCreate OfflineFlashMinutesRecordActivity")
        return false
    }

    // Only detaches the view and keeps windowManager and floatWindow. Any Throwable from
    // removeView is logged and swallowed.
    override fun hide() {
        try {
            if (isAttachWindow()) {
                windowManager?.removeView(floatWindow)
            }
        } catch (e: Throwable) {
            AppLogger.log("flashminutes", "FlashMinutesFloatWindowManager", "removeViewImmediate error:" + e)
        }
    }

    // Returns true only after the view has been added. It returns false for an invalid activity, a
    // missing token or record id, an overlay that is already attached, or any Throwable during
    // setup.
    override fun show(mActivity: Activity?, floatLayoutType: FloatWindowType?): Boolean {
        try {
            if (!UiUtils.isActivityValid(mActivity)) {
                return false
            }
            val accessToken = ServiceLocator.getOrCreateRecordServerService().token
            val recordId = ServiceLocator.getOrCreateRecordServerService().recordId
            // A null or empty token counts as missing, as does a null or negative record id such
            // as -1; an id of 0 passes. On this path the activity is restored and all located
            // services are destroyed before returning.
            if (accessToken.isNullOrEmpty() || recordId == null || recordId < 0L) {
                //如果token或者recordid等基础数据没取到，不进行显示
                FlashMinutesLogger.log("FlashMinutesFloatWindowManager", "not allow show float window")
                FloatWindowHelper.restoreActivity(mActivity)
                ServiceLocator.destroyAll()
                return false
            }

            // Prevents a second overlay from being stacked on one that is already on screen.
            if (this.isAttachWindow()) {
                FlashMinutesLogger.log("FlashMinutesFloatWindowManager", "float window has show")
                return false
            }
            this.hide()
            windowManager = obtainWindowManager(ContextHolder.getAppContext())
            this.removeFloatWindow()
            layoutParams = WindowManager.LayoutParams()

            // The manager is obtained again because removeFloatWindow on the line above nulls
            // windowManager whenever it removes a view.
            this.windowManager = this.obtainWindowManager(ContextHolder.getAppContext())

            // A new view is built for each call, using the application context, and is wired to
            // the shared click listener.
            floatWindow = FloatWindowFactory.create(ContextHolder.getAppContext(), floatLayoutType)
            floatWindow?.setFloatOnClickListener(clickListener)

            // The window type comes from FloatWindowUtil, and WRAP_CONTENT sizes the window to the
            // view.
            layoutParams?.type = FloatWindowUtil.getWindowType()
            layoutParams?.format = PixelFormat.TRANSLUCENT
            layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            //不获取焦点，且允许窗口超出屏幕边界
            layoutParams?.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            // With LEFT|TOP gravity, the params' x and y offsets are measured from the screen's
            // top-left corner.
            layoutParams?.gravity = Gravity.LEFT or Gravity.TOP

            // The view receives the same params object before initLayout, and addView then uses
            // that object.
            floatWindow?.setParams(layoutParams)
            floatWindow?.initLayout()

            windowManager?.addView(floatWindow, layoutParams)
            FlashMinutesLogger.log("FlashMinutesFloatWindowManager", "createFloatWindow")

            // Only a non-null activity is remembered and set up; a null one leaves the previous
            // activity in place.
            mActivity?.let {
                activity = it
                FloatWindowHelper.setupActivity(mActivity)
            }
            return true
        } catch (e: Throwable) {
            FloatWindowHelper.restoreActivity(mActivity)
            ServiceLocator.destroyAll()
            AppLogger.log("flashminutes", "FlashMinutesFloatWindowManager", "addView error:" + e.message)
            return false
        }
    }

    // Restores the activity before removeFloatWindow, then drops the view, the activity and the
    // listener. A later show() rebuilds the listener in obtainWindowManager.
    override fun onDestroy() {
        FloatWindowHelper.restoreActivity(activity)
        this.removeFloatWindow()
        this.floatWindow = null
        this.activity = null
        this.clickListener = null
    }
}
