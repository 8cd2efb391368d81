package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.event.Event;

/** The button that turns a landscape live watched in portrait to full screen; hidden while the screen is cleared. */
public class RotateScreenPlugin extends ScenePlugin implements View.OnClickListener {
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;
    private TextView rotateView;

    public RotateScreenPlugin(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public void attachWidget() {
        rotateView = new TextView(container.getContext());
        rotateView.setText(LiveResources.AppString.dt_live_to_full);
        rotateView.setTextColor(ResourceUtils4.getColor(LiveResources.AppColor.comment_text_color));
        rotateView.setOnClickListener(this);
        container.addView(rotateView, layoutParams);
        updateVisibility();
    }

    @Override
    public void onClick(View v) {
        ClickTrackHelper.trackClick("Rotate-Screen");
        publishEvent(Event.UI_ROTATE_SCREEN_CLICK);
    }

    @Override
    public void onEvent(Event event, Object data) {
        if (event == Event.UI_VISIBILITY_CHANGE || event == Event.UI_SCREEN_LOCK_CHANGED) {
            updateVisibility();
        }
    }

    private void updateVisibility() {
        if (rotateView != null) {
            LiveSceneState state = getSceneState();
            rotateView.setVisibility(state.clearScreen || state.screenLocked ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rotateView != null) {
            container.removeView(rotateView);
            rotateView = null;
        }
    }
}
