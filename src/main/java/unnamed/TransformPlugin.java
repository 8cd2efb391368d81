package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.event.Event;

/** Shown while the viewer has zoomed the picture: a button at the top that puts the picture back to its size. */
public class TransformPlugin extends ScenePlugin implements View.OnClickListener {
    private final Activity activity;
    private final RelativeLayout container;
    private final int topMargin;
    private TextView resetView;

    public TransformPlugin(Activity activity, RelativeLayout container, int topMargin) {
        this.activity = activity;
        this.container = container;
        this.topMargin = topMargin;
    }

    @Override
    public void attachWidget() {
        resetView = new TextView(activity);
        resetView.setText(LiveResources.AppString.dt_live_video_reset);
        resetView.setTextColor(ResourceUtils4.getColor(LiveResources.AppColor.comment_text_color));
        resetView.setOnClickListener(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = topMargin;
        container.addView(resetView, lp);
    }

    @Override
    public void onClick(View v) {
        publishEvent(Event.UI_VIDEO_RESET_CLICK);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resetView != null) {
            container.removeView(resetView);
            resetView = null;
        }
    }
}
