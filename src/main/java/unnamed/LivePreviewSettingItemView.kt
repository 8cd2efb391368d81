/*
 * Shows a link row that opens the audience preview of a live stream. On click it tracks the event
 * and looks up the LiveManager. If the live state already holds a stream id, it opens the preview
 * fragment straight away. Otherwise it asks liveService to create a preview with the current
 * display layout; success opens the fragment and failure shows a toast with the error message.
 */
package unnamed

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import com.alibaba.android.mozisdk.mozi.idl.models.live.MoziCreateLivePreviewRequestModel
import com.alibaba.android.mozisdk.utils.DDCallback
import com.alibaba.android.mozisdk.utils.DDLog
import com.alibaba.android.teleconf.mozi.panel.settings.MoziVideoConfRunningLivePreviewContainerFragment
import com.alibaba.android.teleconf.widget.AbstractTeleConfView

class LivePreviewSettingItemView : LinkSettingItemView() {
    override fun getLayoutId(): Int {
        return R.layout.teleconf_layout_mozi_video_conf_setting_audience_preview
    }

    override fun initView(initContext: AbstractTeleConfView.InitContext) {
        super.initView(initContext)

        val rootView: View = rootView
        val previewContainer = rootView.findViewById<View>(R.id.conf_setting_preview_container)
        previewContainer.setBackgroundColor(ResourceUtils4.getColor(R.color.final_ui_common_bg_z1_color))

        getTitleView().text = initContext.context.getString(R.string.dt_conf_live_view)
        getSubtitleView().text = initContext.context.getString(R.string.dt_conf_live_preview)

        rootView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val session = initContext.confSession
                // The session is read at click time; if it is null, the click only logs.
                if (session == null) {
                    DDLog.d("LivePreviewSettingItemView", "onClick confSession is null")
                    return
                }

                //打点
                ConfLiveHelper.trackEvent("ClickPreview")

                val liveManager: LiveManager? = LiveManager.getInstance(session)
                // Without a LiveManager, the click stops after tracking.
                if (liveManager != null) {
                    val liveState: ConfInfo2? = liveManager.liveState
                    // The stream id is taken from liveState.icon. A null liveState or icon leads
                    // to requesting a new preview stream below.
                    val streamId = liveState?.icon

                    if (streamId != null) {
                        DDLog.d("LivePreviewSettingItemView", "onClick streamId not null")
                        openPreviewFragment(this@LivePreviewSettingItemView, streamId)
                    } else {
                        // The current display layout is read before the request is built and
                        // becomes its layout setting.
                        val liveLayoutSettings = ConfLiveHelper.getCurrentDisplayLayout(session)

                        val callback: DDCallback<String> = object : DDCallback<String> {
                            override fun onSuccess(streamId: String) {
                                openPreviewFragment(this@LivePreviewSettingItemView, streamId)
                            }

                            override fun onFail(errorInfo: ErrorInfo?) {
                                //toast
                                TeleConfToast.getInstance().commonStringNotify(if (errorInfo != null) errorInfo.getMessage() else null)
                            }
                        }

                        // 创建直播预览流
                        DDLog.d("LiveManager", "createPreview")
                        val model = MoziCreateLivePreviewRequestModel()
                        model.requestId = LiveManager.generateRequestId()
                        // liveId is taken from liveState.displayName and conferenceId from the
                        // manager's session.
                        model.liveId = liveManager.liveState.displayName
                        model.conferenceId = liveManager.session!!.confId
                        model.layoutSetting = LiveManager.buildLayoutSettingModel(liveLayoutSettings)
                        // The fragment opens only from onSuccess, once CreateLivePreviewCallback
                        // hands the new stream id to the callback.
                        liveManager.liveService.createLivePreview(model, LiveManager.CreateLivePreviewCallback(liveManager, callback))
                    }
                }
            }
        })
    }

    companion object {
        private fun openPreviewFragment(preview: LivePreviewSettingItemView, streamId: String) {
            val fragmentManager: FragmentManager? = preview.fragmentManager
            // If the view has no fragmentManager, the preview is silently not shown.
            if (fragmentManager == null) {
                return
            }
            val fragment = MoziVideoConfRunningLivePreviewContainerFragment()
            val args = Bundle()
            // The stream id goes to the fragment under the argument key "stream_id".
            args.putString("stream_id", streamId)

            fragment.setArguments(args)
            fragment.show(fragmentManager, "MoziVideoConfRunningLivePreviewContainerFragment")
        }
    }
}
