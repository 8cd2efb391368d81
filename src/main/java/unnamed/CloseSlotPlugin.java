/*
 * Registered under a plugin key as a playing-action entry, it finds the close plugin when
 * setActionModel receives the action model and returns that plugin's view from getActionView.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.player.live.more.ClosePlugin;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("live_player_plugin_close")
public class CloseSlotPlugin implements ILivePlayingActionPlugin {
    private ClosePlugin closePlugin;

    public CloseSlotPlugin() {
    }

    public void setActionModel(ActionModel context) {
        this.closePlugin = PluginUtils.findPlugin(context, ClosePlugin.class);
    }

    public View getActionView() {
        // Null when setActionModel has not run or found no close plugin.
        return this.closePlugin != null?this.closePlugin.getView():null;
    }

    public void onScreenTouch() {
    }
}
