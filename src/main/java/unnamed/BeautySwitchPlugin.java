/*
 * Registered under a plugin key as a playing-action entry, it looks up the beauty plugin when
 * setActionModel receives the action model and then offers that plugin's view through
 * getActionView.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.player.live.more.BeautyPlugin;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("live_player_plugin_switch_beauty")
public class BeautySwitchPlugin implements ILivePlayingActionPlugin {
    private BeautyPlugin beautyPlugin;
    private ActionModel actionModel;

    public BeautySwitchPlugin() {
    }

    public void setActionModel(ActionModel context) {
        this.actionModel = context;
        this.beautyPlugin = PluginUtils.findPlugin(context, BeautyPlugin.class);
    }

    public View getActionView() {
        // Null until setActionModel has found a beauty plugin.
        return this.beautyPlugin != null?this.beautyPlugin.getView():null;
    }

    public void onScreenTouch() {
    }
}
