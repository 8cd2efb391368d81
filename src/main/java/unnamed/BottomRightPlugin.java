package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.avbase.event.Event;

/** The column of actions at the right side of the view; hidden while the screen is cleared or locked. */
public class BottomRightPlugin extends ScenePlugin {
    private final ViewGroup container;
    private final ViewGroup.LayoutParams layoutParams;
    private LinearLayout column;

    public BottomRightPlugin(ViewGroup container, ViewGroup.LayoutParams layoutParams) {
        this.container = container;
        this.layoutParams = layoutParams;
    }

    @Override
    public void attachWidget() {
        column = new LinearLayout(container.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        container.addView(column, layoutParams);
        updateVisibility();
    }

    @Override
    public void onEvent(Event event, Object data) {
        if (event == Event.UI_VISIBILITY_CHANGE || event == Event.UI_SCREEN_LOCK_CHANGED) {
            updateVisibility();
        }
    }

    private void updateVisibility() {
        if (column != null) {
            LiveSceneState state = getSceneState();
            column.setVisibility(state.clearScreen || state.screenLocked ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (column != null) {
            container.removeView(column);
            column = null;
        }
    }
}
