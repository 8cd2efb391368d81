/*
 * Plugin container that exposes a reminder plugin through a slot and resolves its own instance.
 * getInstance prefers the instance registered with the plugin manager when the framework flag is
 * on. Otherwise it builds a new, unregistered container on each call.
 */
package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.slot.Slot;
import com.alibaba.dingtalk.moban.interfaces.ICallablePlugin;

@RegisterPlugin("container_conf_room")
public class ConfRoomContainer {

    @Slot("slot_tele_conf_room_remind")
    public ICallablePlugin<Void, ConfBehavior> createRemindPlugin() {
        return new RemindPlugin();
    }


    public static ConfRoomContainer getInstance() {
        ContactPluginManager pluginManager = null;
        if ( ConfigHelper2.isMobanFrameworkEnabled() ){
            pluginManager = ContactPluginManager.getInstance() ;
        }
        if (pluginManager != null && pluginManager.getPlugin(ConfRoomContainer.class) != null) {
            return pluginManager.getPlugin(ConfRoomContainer.class);
        }

        return new ConfRoomContainer();
    }

}
