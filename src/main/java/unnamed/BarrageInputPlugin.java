/*
 * Drives the comment input bar from the scene state through a BarrageInputState holder.
 * attachWidget builds the widget with the container, layout params and that holder, then computes
 * the enabled flag and the hint. The four listed list, downgrade, interaction and mute events
 * repeat both computations. A click on the input is tracked and republished as
 * UI_COMMENT_INPUT_CLICK.
 */
package unnamed;

import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.barrageinput.BarrageInputWidget;

public class BarrageInputPlugin extends ScenePlugin implements BarrageInputWidget.ICallback {

    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;
    private final BarrageInputState inputState;

    public BarrageInputPlugin(
            ViewGroup container,
            ViewGroup.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;

        // Created once per plugin, so the widget built in attachWidget and every later event
        // update share the same holder.
        inputState = new BarrageInputState();
    }

    @Override
    public final void attachWidget() {
        BarrageInputWidget barrageInputWidget = new BarrageInputWidget(container, layoutParams, inputState);

        updateEnabledState();
        updateHint();

        barrageInputWidget.callback = this;
    }

    /**
     * 点击评论弹出输入框
     */
    @Override
    public void onBarrageInputClick() {
        ClickTrackHelper.trackClick("Comment");
        publishEvent(Event.UI_COMMENT_INPUT_CLICK);
    }

    @Override
    public final void onEvent(Event event, Object obj) {
        switch (event) {
            case UI_BARRAGE_LIST_VISIBILITY_UPDATE:
            case PM_BARRAGE_DOWNGRADE:
            case PM_INTERACTION_SETTING_CHANGED:
            case PM_BARRAGE_MUTE_USER:
                updateEnabledState();
                updateHint();
                break;
            default:
                break;
        }
    }

    private void updateEnabledState() {
        final LiveSceneState state = getSceneState();
        // Enabled only while the UI is shown and the barrage switch is on; comment-disabled and
        // mute states change just the hint, not this flag.
        boolean enabled = !state.uiHidden && state.barrageSwitch.value;
        inputState.setEnabled(enabled);
    }

    private void updateHint() {
        final LiveSceneState state = getSceneState();

        // Hint precedence: comments disabled wins over mute, muteStatus 1 selects the mute text,
        // and any other value keeps the default prompt. For example, comments disabled with
        // muteStatus 1 still shows the disabled tip.
        int textId = LiveResources.AppString.dt_live_say_something;
        if (state.isCommentDisabled()) {
            textId = LiveResources.AppString.dt_live_comment_disable_tips;
        } else if (state.muteStatus == 1) {
            textId = LiveResources.AppString.dt_live_mute_comment;
        }

        inputState.setHint(ResourceUtils4.getString(textId));
    }
}
