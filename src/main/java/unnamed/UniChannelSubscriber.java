/*
 * Adds or removes a subscriber for one event on a named unique channel, taken from the light-app
 * runtime interface. Each method does nothing when the channel name or event name is null or
 * empty, or when the subscriber is null. It also does nothing when the runtime returns no channel
 * for that name.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniSubscriber;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

public final class UniChannelSubscriber {
    public static void subscribe(String channelName, String eventName, IUniSubscriber subscriber) {
        if (!(TextUtils.isEmpty(channelName) || TextUtils.isEmpty(eventName) || subscriber == null)) {
            IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(channelName);
            if (uniqueChannel != null) {
                // Unsubscribe looks the channel up again by name, so undoing this takes the same
                // channel name, event name and subscriber object.
                uniqueChannel.subscribe(eventName, false, subscriber);
            }
        }
    }

    public static void unsubscribe(String channelName, String eventName, IUniSubscriber subscriber) {
        if (!(TextUtils.isEmpty(channelName) || TextUtils.isEmpty(eventName) || subscriber == null)) {
            IUniqueChannel uniqueChannel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel(channelName);
            if (uniqueChannel != null) {
                uniqueChannel.unsubscribe(eventName, subscriber);
            }
        }
    }
}
