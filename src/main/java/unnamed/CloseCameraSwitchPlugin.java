/*
 * Registered under a plugin key as a playing-action entry, it looks up the close-camera plugin
 * when setActionModel receives the action model and exposes that plugin's action view.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.player.live.more.CloseCameraPlugin;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("live_player_plugin_close_camera")
public class CloseCameraSwitchPlugin implements ILivePlayingActionPlugin {
    private ActionModel actionModel;
    private CloseCameraPlugin closeCameraPlugin;

    public CloseCameraSwitchPlugin() {
    }

    public void setActionModel(ActionModel context) {
        this.actionModel = context;
        this.closeCameraPlugin = PluginUtils.findPlugin(context, CloseCameraPlugin.class);
    }

    public View getActionView() {
        // Reads the plugin's actionView field directly rather than calling a method, so the result
        // is whatever that field holds at call time, possibly null.
        return this.closeCameraPlugin != null?this.closeCameraPlugin.actionView:null;
    }

    public void onScreenTouch() {
    }
}
