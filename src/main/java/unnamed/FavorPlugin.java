package unnamed;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.event.Event;

/**
 * The praise button of the bottom row: it shows the live's praises; a tap adds one (shown at once and told to the
 * scene) and shows the favor mark from its stub.
 */
public class FavorPlugin extends ScenePlugin implements View.OnClickListener {
    private final LinearLayout container;
    private final LinearLayout.LayoutParams layoutParams;
    private final ViewStub favorStub;
    private TextView favorView;
    private View favorMark;

    public FavorPlugin(LinearLayout container, LinearLayout.LayoutParams layoutParams, ViewStub favorStub) {
        this.container = container;
        this.layoutParams = layoutParams;
        this.favorStub = favorStub;
    }

    @Override
    public void attachWidget() {
        favorView = new TextView(container.getContext());
        favorView.setGravity(android.view.Gravity.CENTER);
        favorView.setTextColor(ResourceUtils4.getColor(LiveResources.AppColor.comment_text_color));
        favorView.setOnClickListener(this);
        container.addView(favorView, layoutParams);
        updateCount();
    }

    @Override
    public void onClick(View v) {
        LiveSceneState state = getSceneState();
        state.praiseCount++;
        if (favorMark == null && favorStub != null && favorStub.getParent() != null) {
            favorMark = favorStub.inflate();
        }
        if (favorMark != null) {
            favorMark.setVisibility(View.VISIBLE);
        }
        ClickTrackHelper.trackClick("Live_Praise");
        publishEvent(Event.DATA_PRAISE_COUNT_UPDATE, Integer.valueOf(state.praiseCount));
    }

    @Override
    public void onEvent(Event event, Object data) {
        if (event == Event.DATA_PRAISE_COUNT_UPDATE) {
            if (data instanceof Integer && (Integer) data > getSceneState().praiseCount) {
                getSceneState().praiseCount = (Integer) data;
            }
            updateCount();
        }
    }

    private void updateCount() {
        if (favorView != null) {
            int count = getSceneState().praiseCount;
            favorView.setText(count > 0 ? String.valueOf(count) : ResourceUtils4.getString(LiveResources.AppString.dt_live_praise));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (favorView != null) {
            container.removeView(favorView);
            favorView = null;
        }
    }
}
