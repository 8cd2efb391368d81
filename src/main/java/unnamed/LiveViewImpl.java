package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.LiveInterface;

/** The live entry: a row in the page's container that opens the live sessions. */
public class LiveViewImpl implements LiveView {
    private final TextView view;

    public LiveViewImpl(final Activity activity, ViewGroup parent) {
        view = new TextView(activity);
        view.setText(R.string.dt_live_entry_title);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiveInterface.getInstance().openLiveSession(activity);
            }
        });
    }

    @Override
    public View getView() {
        return view;
    }
}
