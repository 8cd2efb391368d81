/*
 * Renders a preview of one remote stream, chosen by the stream_id argument, into a container view.
 * onCreate takes the engine's current session. onViewCreated looks the stream up on the session's
 * mcs client and renders it at once, or registers an observer that renders it when a stream with
 * that id is added. Once built, the RenderProxy is activated on resume and deactivated on pause,
 * and the observer is removed in onDestroy. The back button closes the parent dialog.
 */
package com.alibaba.android.teleconf.mozi.panel.settings

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.mozisdk.ConfEngine
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.mozisdk.mozi.client.McsClientInterface
import com.alibaba.android.mozisdk.mozi.client.MoziRemoteStream
import com.alibaba.android.mozisdk.mozi.client.RtcStream
import com.alibaba.android.mozisdk.mozi.client.render.RtcRender
import com.alibaba.android.mozisdk.utils.DDLog

import unnamed.R
import unnamed.BaseStreamProvider
import unnamed.McsClientObserverAdapter
import unnamed.RenderProxy

class MoziVideoConfRunningLivePreviewFragment : AbstractMoziVideoConfRunningSettingFragment() {

    companion object {
        const val TAG = "MoziVideoConfRunningLivePreviewFragment"
    }

    private lateinit var containerView: LinearLayout
    private lateinit var backBtn: IconFontTextView
    /**
     * Assigned at the start of onViewCreated, before any observer is registered that compares
     * stream ids against it.
     */
    private lateinit var streamId: String
    private var renderer: RenderProxy? = null
    private var session: IConfSession? = null
    private var mcsClient : McsClientInterface? = null
    /**
     * Lazy, so adding and removing the observer use the same instance. If it was never added,
     * onDestroy still creates it just to remove it.
     */
    private val mcsObserverLazy = lazy {
        object : McsClientObserverAdapter() {
            override fun onStreamAdded(stream: MoziRemoteStream?) {
                if(stream==null){
                    return
                }
                DDLog.d(TAG, "mcsClientObserver " + stream.remoteStream.id())
                if(streamId == stream.remoteStream.id()){
                    // The field is copied to a local so that the null check holds for the call
                    // below.
                    val client = mcsClient

                    if(client!=null) {
                        initRenderView(client, stream)
                    }
                }

            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        session = ConfEngine.getInstance().currentSession
    }

    override fun getLayoutId(): Int {
        return R.layout.teleconf_fragment_mozi_video_conf_running_live_preview
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        streamId = arguments!!.getString("stream_id", "")
        // With no session, no view or an empty id, nothing is bound, no observer is registered and
        // the page stays blank.
        if (session == null || view == null || streamId.isEmpty()) {
            DDLog.d(TAG, "onViewCreated $session $view streamId=$streamId")
            return
        }

        containerView = view.findViewById(R.id.conf_live_preview_container)
        backBtn = view.findViewById(R.id.conf_back_btn)
        backBtn.setOnClickListener {
            dismissParentDialog()
        }
        mcsClient = session?.mcsClient
        mcsClient?.let {
            // If the stream has not arrived yet, the observer waits for it. It stays registered
            // until onDestroy.
            val stream = it.getStream(streamId)
            if(stream==null){
                DDLog.d(TAG, "initRenderView mcsStream is null")
                it.addObserver(getMcsClientObserver())
            } else {
                initRenderView(it, stream)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // renderer stays null until a stream has been rendered, so until then pause and resume do
        // nothing.
        renderer?.setActive(true)
    }

    override fun onPause() {
        super.onPause()
        renderer?.setActive(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        session?.mcsClient?.removeObserver(getMcsClientObserver())
    }

    private fun initRenderView(mcsClient: McsClientInterface, mcsStream: MoziRemoteStream) {

        // The provider holds only this one stream.
        val streamProvider = BaseStreamProvider<RtcStream>().apply {
            addStream(mcsStream)
        }

        RenderProxy().also {
            it.attach(context, mcsClient)
        }.let { proxy ->
            if (proxy.renderer?.view != null) {
                proxy.setStreamProvider(streamProvider)
                proxy.renderer.setScaleType(RtcRender.ScaleType.SCALE_ASPECT_FIT, RtcRender.ScaleType.SCALE_ASPECT_FIT)

                containerView.addView(proxy.renderer.view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT).also { params ->
                    params.gravity = Gravity.CENTER
                })
                DDLog.d(TAG, "initRenderView renderView added")
                // Activated right away, because the stream may arrive from the observer after
                // onResume has already run.
                proxy.setActive(true)
                // Kept so that onResume and onPause can switch it on and off.
                renderer = proxy
                return
            }
        }
        DDLog.d(TAG, "initRenderView render is null")

    }
    private fun getMcsClientObserver() : McsClientObserverAdapter = mcsObserverLazy.value
}
