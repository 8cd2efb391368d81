package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The session list's guide that tells how to turn the efficient mode off; its close button puts
 * the efficient mode's guides away for good.
 */
final class EfficientGuideHeaderHolder extends SessionHeaderHolder {

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.HORIZONTAL);
        TextView tip = new TextView(activity);
        tip.setId(R.id.tv_efficient_close_guide);
        tip.setText(R.string.dt_session_efficient_close_guide);
        root.addView(tip, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(activity);
        close.setId(R.id.btn_efficient_close_guide);
        close.setText(R.string.dt_common_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionEfficientManager.InstanceHolder.getInstance().dismissGuideHeaders(headerManager);
            }
        });
        root.addView(close);
        return root;
    }
}
