/*
 * Adds a button that turns the barrage list on and off. attachWidget creates a BarrageSwitchState
 * and fills its icon and enabled values from the scene state. It then builds the widget and
 * observes both values to set the widget's image and visibility. A click flips the scene's
 * barrageSwitch, shows a toast and publishes UI_BARRAGE_LIST_VISIBILITY_UPDATE. This plugin
 * handles that event by recomputing the icon, and it handles UI_VISIBILITY_CHANGE by recomputing
 * visibility.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.avbase.event.Event;
import com.alibaba.android.avbase.plugin.MutableData;
import com.alibaba.android.dingtalk.live.ui.audience.plugins.barrageswitch.BarrageSwitchWidget;

public class BarrageSwitchPlugin2 extends ScenePlugin implements View.OnClickListener {

    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;

    /**
     * Created in attachWidget; both update methods dereference it, so they need attachWidget to
     * have run first.
     */
    private BarrageSwitchState switchState;

    public BarrageSwitchPlugin2(
            ViewGroup container,
            ViewGroup.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void attachWidget() {
        super.attachWidget();

        switchState = new BarrageSwitchState();
        updateSwitchIcon();
        updateSwitchEnabled();

        final BarrageSwitchWidget barrageSwitchWidget = new BarrageSwitchWidget(container.getContext());
        // Start and end padding are both Dimens.iconPadding, so the setPadding call below pads all
        // four sides equally.
        int paddingStart = Dimens.iconPadding;
        int paddingEnd = Dimens.iconPadding;

        barrageSwitchWidget.setPadding(paddingStart, paddingStart, paddingEnd, paddingEnd);

        switchState.enabled.observe(new MutableData.Observer<Boolean>() {
            @Override
            public void onChanged(Boolean enabled) {
                // A null value leaves the current visibility unchanged.
                if (enabled != null) {
                    barrageSwitchWidget.setVisibility(enabled ? View.VISIBLE : View.GONE);
                }
            }
        });
        switchState.iconRes.observe(new MutableData.Observer<Integer>() {
            @Override
            public void onChanged(Integer res) {
                if (res != null) {
                    barrageSwitchWidget.setImageResource(res);
                }
            }
        });

        barrageSwitchWidget.setOnClickListener(this);
        container.addView(barrageSwitchWidget, layoutParams);
    }

    @Override
    public final void onEvent(Event event, Object obj) {
        switch (event) {
            case UI_VISIBILITY_CHANGE:
                updateSwitchEnabled();
                break;
            case UI_BARRAGE_LIST_VISIBILITY_UPDATE:
                updateSwitchIcon();
                break;
            default:
                break;
        }
    }

    private void updateSwitchEnabled() {
        // Only uiHidden hides the switch; the comment-disabled state is handled at click time
        // instead.
        boolean isEnabled = true;
        LiveSceneState sceneState = getSceneState();

        if (sceneState.uiHidden) {
            isEnabled = false;
        }

        switchState.setEnabled(isEnabled);
    }

    private void updateSwitchIcon() {
        LiveSceneState sceneState = getSceneState();
        int iconResId;
        // The icon mirrors the switch value: on shows the on drawable, off shows the off drawable.
        if (sceneState.barrageSwitch.value) {
            iconResId = LiveResources.AppDrawable.live_icon_barrage_on;
        } else {
            iconResId = LiveResources.AppDrawable.live_icon_barrage_off;
        }
        switchState.setIcon(iconResId);
    }

    @Override
    public void onClick(View v) {
        LiveSceneState sceneState = getSceneState();

        // Clicks are ignored while the UI is hidden, with no toast.
        if (sceneState.uiHidden) {
            return;
        }

        // When comments are disabled, the switch value stays as it is and only the disabled tip is
        // shown.
        if (sceneState.isCommentDisabled()) {
            ToastUtils.showToast(LiveResources.AppString.dt_live_comment_disable_tips);
            return;
        }

        // isOn is the value before the toggle, so tracking records the action taken: an on switch
        // records "close" and an off switch records "open".
        boolean isOn = getSceneState().barrageSwitch.value;
        ClickTrackHelper.trackClickWithProp("Barrage-Switch", "options", isOn ? "close" : "open");

        getSceneState().barrageSwitch.setValue(!isOn);
        // For example, isOn true sets the switch to false and shows the disabled text together
        // with the comments label.
        ToastUtils.showToast(isOn ? LiveResources.AppString.dt_live_disabled : LiveResources.AppString.dt_live_enabled,
                              LiveResources.AppString.dt_live_comments);

        // Published after setValue, so handlers of this event, such as this plugin's icon update
        // and the list and input enabled recomputes, read the new switch value.
        publishEvent(Event.UI_BARRAGE_LIST_VISIBILITY_UPDATE, null);
    }
}
