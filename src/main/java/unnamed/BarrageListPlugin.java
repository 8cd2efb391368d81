/*
 * Shows the barrage list and keeps the barrage plugin's setting in line with the scene state.
 * attachWidget first computes the enabled flag into BarrageSettingState, then lets
 * BarrageListInitializer build the list, which observes that flag. Visibility, downgrade and
 * interaction events recompute it. A sync-group-tips event appends a tips message built from the
 * scene's barrage setting, but only once the list exists.
 */
package unnamed;

import android.view.ViewStub;

import com.alibaba.android.avbase.barrage.plugin.IBarragePlugin;
import com.alibaba.android.avbase.event.Event;

public class BarrageListPlugin extends ScenePlugin {

    private final ViewStub stub;
    private final IBarragePlugin barragePlugin;
    private final BarrageSettingState settingState;

    private BarrageFrame barrageList;

    public BarrageListPlugin(
            ViewStub stub, IBarragePlugin barragePlugin, boolean isPortrait) {
        settingState = new BarrageSettingState();
        this.stub = stub;
        this.barragePlugin = barragePlugin;
        // visible holds the portrait flag here; BarrageListInitializer uses it to pick the list
        // height.
        this.settingState.visible = isPortrait;
    }

    @Override
    public final void attachWidget() {
        // Runs before the initializer, so the enabled flag holds a value before the list registers
        // its observer.
        updateBarrageSetting();
        barrageList = new BarrageListInitializer(stub, barragePlugin, settingState).barrageList;
    }

    @Override
    public final void onEvent(Event event, Object object) {
        switch (event) {
            case UI_BARRAGE_LIST_VISIBILITY_UPDATE:
            case PM_BARRAGE_DOWNGRADE:
            case PM_INTERACTION_SETTING_CHANGED:
                updateBarrageSetting();
                break;
            case PM_BARRAGE_SHOW_SYNC_GROUP_MSG_TIPS:
                if (barrageList != null) {
                    Barrage message =
                            BarrageDefaultPlugin.createSyncGroupTips(getSceneState().getBarrageSetting());
                    barrageList.addMessages(message);
                }
                break;
        }
    }

    private void updateBarrageSetting() {
        final LiveSceneState sceneState = getSceneState();

        // Enabled only if the UI is shown, comments are not disabled and the barrage switch is on;
        // any single failing check turns it off.
        boolean isEnabled = true;

        if (sceneState.uiHidden) {
            isEnabled = false;
        }

        if (sceneState.isCommentDisabled()) {
            isEnabled = false;
        }

        if (!sceneState.barrageSwitch.value) {
            isEnabled = false;
        }

        settingState.setEnabled(isEnabled);

        // Runs on every recompute, including the first at attach, so the barrage plugin gets the
        // current comment-disabled state and barrage setting.
        barragePlugin.updateBarrageSetting(sceneState.isCommentDisabled(), sceneState.getBarrageSetting());
    }
}
