/*
 * Registered under a plugin key, it turns the barrage plugin into a playing-action entry:
 * setActionModel looks that plugin up in the action model, and getActionView hands back its view.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.player.live.more.BarragePlugin;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("live_player_plugin_switch_barrage")
public class BarrageSwitchPlugin implements ILivePlayingActionPlugin {
    private BarragePlugin barragePlugin;

    public BarrageSwitchPlugin() {
    }

    public void setActionModel(ActionModel context) {
        this.barragePlugin = PluginUtils.findPlugin(context, BarragePlugin.class);
    }

    public View getActionView() {
        // Null when setActionModel has not run or found no barrage plugin.
        return this.barragePlugin != null?this.barragePlugin.getView():null;
    }

    public void onScreenTouch() {
    }
}
