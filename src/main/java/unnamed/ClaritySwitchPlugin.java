/*
 * Registered under a plugin key as a playing-action entry, it looks up the clarity plugin when
 * setActionModel receives the action model and exposes that plugin's view through getActionView.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.player.live.more.ClarityPlugin;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("live_player_plugin_clarity")
public class ClaritySwitchPlugin implements ILivePlayingActionPlugin {
    private ActionModel actionModel;
    private ClarityPlugin clarityPlugin;

    public ClaritySwitchPlugin() {
    }

    public void setActionModel(ActionModel context) {
        this.actionModel = context;
        this.clarityPlugin = PluginUtils.findPlugin(context, ClarityPlugin.class);
    }

    public View getActionView() {
        // The clarity plugin's getView takes an argument, passed here as null; if no plugin was
        // found the result is null instead.
        return this.clarityPlugin != null?this.clarityPlugin.getView(null):null;
    }

    public void onScreenTouch() {
    }
}
