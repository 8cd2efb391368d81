/*
 * Connects the flash_meeting channel to the conference engine in both directions. Incoming events
 * reach handleEvent, are posted through MainHandler5 and are routed by dispatchEvent to join,
 * leave, mic or status-query actions. Outbound notices go through publishEvent.
 * FlashConfEngine.initChannel reads and sets the initialized flag so that subscription happens
 * once.
 */
package unnamed

import com.alibaba.android.mozisdk.conf.ConfMember
import com.alibaba.android.mozisdk.conf.IConfSession
import com.alibaba.android.teleconf.mozi.activity.JoinConfIntent
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber

fun dispatchEvent(namespace: String?, event: String?, data: JSONObject?) {
    Logger.info("FlashConfChannel", "handleEvent namespace=$namespace event=$event data=$data")
    if (namespace != "flash_meeting") {
        Logger.info("FlashConfChannel", "handleEvent namespace invalid")
        return
    }
    when (event) {
        "join" -> {
            Logger.info("FlashConfChannel", "handleJoin params=$data")
            if (data == null) return
            val confId = data.getString("conferenceId")
            val mute = data.getBoolean("mute")
            if (confId.isNullOrEmpty()) {
                Logger.info("FlashConfChannel", "handleJoin confId is empty")
                return
            }
            // The join always starts with the camera closed and is tagged with the flash_meeting
            // bizType; only the mic state comes from the event.
            val joinConfIntent = JoinConfIntent().apply {
                this.confId = confId
                this.closeMic = mute
                this.closeCamera = true
                this.bizType = "flash_meeting"
            }
            Logger.info("FlashConfEngine", "recover: confId = ${joinConfIntent.confId}")
            ConfNavigator.getInstance()
                .navigate(FlashConfEngine.getTopActivity(), joinConfIntent)
        }
        "leave" -> {
            // Leave acts only on the current flash meeting session, and its event data is never
            // read.
            val confId = FlashConfEngine.getCurrentSession()?.confId
            if (confId == null) {
                Logger.info("FlashConfChannel", "handleLeave confId is null")
                return
            }
            FlashConfEngine.leave(confId)
        }
        "micMuted" -> {
            if (data == null) {
                Logger.info("FlashConfChannel", "handleMicStatusChanged paramsObject is null")
                return
            }
            Logger.info("FlashConfChannel", "handleMicStatusChanged params=$data")
            // The channel sends a muted flag but toggleMic takes an open flag, hence the
            // inversion. With no current flash session, the call is skipped.
            val muted = data.getBoolean("muted")
            val open = !muted
            FlashConfEngine.getCurrentSession()?.toggleMic(open, ConfMember.StateCause.Self)
            return
        }
        "queryConnectStatus" -> {
            Logger.info("FlashConfChannel", "handleQueryConnectStatus")
            val session = FlashConfEngine.getCurrentSession() ?: return
            // Replies by publishing the current session's state as a connectStatus event.
            FlashConfChannelHandler.notifyConfStatus(session, session.state)
        }
    }
}

/**
 * Every outbound event, whatever its name, goes through this one channel lookup and publish call.
 */
internal inline fun publishEvent(eventName: String, data: JSONObject) {
    val interfaceImpl = LightAppRuntimeReverseInterface.getInterfaceImpl()
    val uniqueChannel = interfaceImpl.getUniqueChannel("flash_meeting")
    uniqueChannel.publish(eventName, true, data)
}

class FlashConfChannelHandler : IUniSubscriber {
    internal var initialized = false

    override fun handleEvent(
        namespace: String?,
        event: String?,
        isCached: Boolean,
        timestamp: String?,
        data: JSONObject?
    ) {
        // Handling is deferred through MainHandler5 instead of running on the caller's thread.
        // isCached and timestamp are dropped.
        MainHandler5.post(Runnable {
            dispatchEvent(namespace, event, data)
        })
    }

    companion object {
        /**
         * initChannel subscribes to each of these names. A name added here without a matching
         * branch in dispatchEvent is silently ignored.
         */
        val eventNames = arrayOf("join", "leave", "micMuted", "queryConnectStatus")

        fun notifyConfStatus(session: IConfSession?, state: IConfSession.ConfState?) {
            val data = JSONObject()
            // Channel codes: Incoming or Joining gives 1, Running gives 2, Ended gives 4, and any
            // other state, including null, gives 0.
            data["status"] = when (state) {
                IConfSession.ConfState.Incoming, IConfSession.ConfState.Joining -> 1
                IConfSession.ConfState.Running -> 2
                IConfSession.ConfState.Ended -> 4
                else -> 0
            }
            // conferenceId comes from the engine's current flash session, not from the argument,
            // so it can be null even when a session is passed.
            data["conferenceId"] = FlashConfEngine.getCurrentSession()?.confId
            data["shanhuiKey"] = FlashConfEngine.getShanhuiKey(session)
            Logger.info("FlashConfChannel", "notifyConfStatusChange $data")
            publishEvent("connectStatus", data)
        }

        fun notifyFloatWindowClick(targetUrl: String) {
            val data = JSONObject().apply {
                put("targetUrl", targetUrl)
            }
            publishEvent("floatWindowClick", data)
        }
    }
}
