/*
 * Click handler for the screen-share button. While sharing is active it only opens the stop
 * dialog. Otherwise it applies the host-only rule, then runs the permission check with a Runnable
 * that stops any active collaborative mode and opens the system screen-capture consent screen from
 * the fragment. setPluginContext must be called before the first click, since pluginContext is
 * lateinit and reading it earlier throws.
 */
package unnamed

import android.content.Context
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.support.v4.app.Fragment
import android.view.View

import com.alibaba.android.teleconf.mozi.panel.control.IMoziControlFragmentClick

class ScreenShareClickListener : View.OnClickListener {

    private lateinit var pluginContext: IMoziControlFragmentClick.PluginContext

    fun setPluginContext(pluginContext: IMoziControlFragmentClick.PluginContext) {
        this.pluginContext = pluginContext
    }

    override fun onClick(v: View?) {
        // Does nothing below API 21; any Throwable while getting the service or starting the
        // activity shows the start-failed toast instead.
        fun startScreenCapture(context: Context, fragment: Fragment) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                var mediaProjectionManager: MediaProjectionManager? = null
                try {
                    mediaProjectionManager = context.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as? MediaProjectionManager
                    val captureIntent = mediaProjectionManager?.createScreenCaptureIntent()
                    captureIntent?.let {
                        // The result comes back to this fragment's onActivityResult with request
                        // code 1.
                        fragment.startActivityForResult(it, 1)
                    }
                } catch (e: Throwable) {
                    //启动录屏可能出错，给予友好提示
                    TeleConfToast.getInstance().commonStringNotify(StringResolver.resolve(R.string.dt_conf_start_phone_screenshare_failed))
                }
            }
        }
        // Checked first, so a tap while sharing stops the share instead of starting a new one.
        if (pluginContext.confSession?.screencastService?.isScreencasting == true) {
            ScreenShareStopDialog.showStopScreenShareDialog(pluginContext.context, pluginContext.confSession)
            return
        }

        // In host-only mode, a null session, a null self or a non-host self gets the forbidden
        // toast and the click ends.
        if (ScreenShareUtils.isHostOnlyScreenShare(pluginContext.confSession)) {
            val oClient = pluginContext.confSession
            oClient ?: run {
                TeleConfToast.getInstance().commonNotify(R.string.dt_mozi_screen_share_forbidden_tips)
                return@onClick
            }
            if (oClient.self?.isHost(true) != true) {
                TeleConfToast.getInstance().commonNotify(R.string.dt_mozi_screen_share_forbidden_tips)
                return@onClick
            }
        }

        // The Runnable reads context and fragment from pluginContext when it runs, so both are
        // checked for null again before the !! below.
        ScreenSharePermissionHelper.checkPermission(pluginContext.context, pluginContext.confSession, Runnable {
            if (pluginContext.context == null || pluginContext.fragment == null) {
                TeleConfToast.getInstance().commonStringNotify(StringResolver.resolve(R.string.dt_conf_start_phone_screenshare_failed))
                return@Runnable
            }
            //开始录屏时，判断是否在协同中，如果在则结束协同
            val collaborativeMode = CollaborativeModeManager.getInstance(pluginContext.confSession)
            if (collaborativeMode != null) {
                if (collaborativeMode.isCollaborativeActive) {
                    CollaborativeModeManager.getInstance(pluginContext.confSession)?.stopCollaborative()
                }
            }

            startScreenCapture(pluginContext.context!!, pluginContext.fragment!!)
        })
    }
}
