/*
 * Registered under a plugin key as a playing-action entry, it finds the projection plugin when
 * setActionModel receives the action model and exposes that plugin's view.
 */
package unnamed;

import android.view.View;

import com.alibaba.android.dingtalk.live.player.live.more.ProjectionPlugin;
import com.alibaba.android.dingtalk.livebase.slot.ILivePlayingActionPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("live_player_plugin_projection")
public class ProjectionSwitchPlugin implements ILivePlayingActionPlugin {
    private ProjectionPlugin projectionPlugin;

    public ProjectionSwitchPlugin() {
    }

    public void setActionModel(ActionModel context) {
        this.projectionPlugin = PluginUtils.findPlugin(context, ProjectionPlugin.class);
    }

    public View getActionView() {
        // getView is passed null; without a plugin the result is null.
        return this.projectionPlugin != null?this.projectionPlugin.getView(null):null;
    }

    public void onScreenTouch() {
    }
}
