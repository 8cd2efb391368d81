package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's guide that offers the efficient mode to a person with many pinned chats; its
 * close button puts it away for the guide's remind period.
 */
final class EfficientGuideContent extends SessionHeaderHolder {

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        TextView tip = new TextView(activity);
        tip.setId(R.id.tv_efficient_open_guide);
        tip.setText(R.string.dt_session_efficient_open_guide);
        root.addView(tip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(activity);
        close.setId(R.id.btn_efficient_open_guide_close);
        close.setText(R.string.dt_common_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEfficientManager.InstanceHolder.getInstance().hideOpenGuideHeader(headerManager, true);
            }
        });
        root.addView(close);
        return root;
    }
}
