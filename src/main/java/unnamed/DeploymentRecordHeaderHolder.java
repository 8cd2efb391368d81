package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

/**
 * The session list's bar while a deployment record runs: it says so, and a tap opens the page the
 * record was asked from (its data, the page's url).
 */
final class DeploymentRecordHeaderHolder extends SessionHeaderHolder {
    private TextView titleView;

    @Override
    protected View onCreateView(Activity activity, ViewGroup parent) {
        titleView = new TextView(activity);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data instanceof String && !((String) data).isEmpty()) {
                    WebViewInterface.getInstance().openUrl(mActivity, (String) data, null);
                }
            }
        });
        return titleView;
    }

    @Override
    public void updateView() {
        titleView.setText(R.string.dt_deploy_record_header);
    }
}
