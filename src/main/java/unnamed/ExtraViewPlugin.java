package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.teleconf.moban.interfaces.videoconf.TeleVideoConfViewPluginContext;

/** The create page's way out: closes the page without creating a meeting. */
public class ExtraViewPlugin extends ViewPlugin {
    @Override
    protected View createView(final TeleVideoConfViewPluginContext context, ViewGroup parent) {
        TextView close = new TextView(parent.getContext());
        close.setText(R.string.tele_conf_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityUtils2.isActivityAlive(context.activity)) {
                    context.activity.finish();
                }
            }
        });
        return close;
    }
}
