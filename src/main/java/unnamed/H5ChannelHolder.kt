/*
 * Wraps one named runtime channel so that every subscribed event goes through a single forwarding
 * subscriber. That subscriber is created on the first subscribe call and hands each event to
 * whatever listener is set when the event arrives. Because of this, setListener may be called
 * before or after subscribe.
 */
package unnamed

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface
import com.alibaba.fastjson.JSONObject
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber

class H5ChannelHolder(channelName: String) {

    /**
     * 消息通道名(频道名)
     */
    private val channelName: String = channelName

    /**
     * 消息通道名(频道名)
     */
    val channelId: String = channelName


    /**
     * 消息订阅者
     */
    var forwardSubscriber: IUniSubscriber? = null

    /**
     * 监听对象
     */
    private var listener: IUniSubscriber? = null

    /**
     * 当前channel订阅了多少事件
     */
    var subscribedEvents: MutableList<String> = ArrayList()


    fun subscribe(eventName: String?) {
        if (forwardSubscriber == null) {
            forwardSubscriber = object : IUniSubscriber {
                override fun handleEvent(namespace: String?, event: String?, isFromCache: Boolean, lastUpdateTime: String?, content: JSONObject) {
                    listener?.handleEvent(namespace, event, isFromCache, lastUpdateTime, content)
                }
            }
        }

        // A null name only creates the forwarder. Names are appended even when the channel lookup
        // returns null, and repeated names are kept as duplicates.
        eventName?.let {
            subscribedEvents.add(it)
            LightAppRuntimeReverseInterface.getInterfaceImpl()
                    .getUniqueChannel(channelId)
                    ?.subscribe(eventName, true, forwardSubscriber);
        }
    }

    /**
     * @param subscriberListener 用于接收H5向native发送的消息的接口
     */
    fun setListener(subscriberListener: IUniSubscriber) {
        listener = subscriberListener
    }
}
