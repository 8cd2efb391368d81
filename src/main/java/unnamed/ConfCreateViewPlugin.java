package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.teleconf.moban.interfaces.videoconf.TeleVideoConfViewPluginContext;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

/**
 * The create page's start button (its "confCreate" slot): creates the meeting the page was opened
 * for; once the engine holds its session, the meeting page shows it running.
 */
@RegisterPlugin("tele_conf_create_long_view")
public class ConfCreateViewPlugin extends StatefulViewPlugin {
    @Override
    protected View createView(final TeleVideoConfViewPluginContext context, ViewGroup parent) {
        Button start = new Button(parent.getContext());
        start.setText(R.string.dt_conf_start);
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createConf(context.createRequest);
            }
        });
        return start;
    }

    void createConf(final CreateConfRequest request) {
        if (request == null) {
            return;
        }
        ConfEngine.Companion.getInstance().createConf(request, new DDCallback<IConfSession>() {
            @Override
            public void onSuccess(IConfSession session) {
                // The engine answers on its own thread; the screen changes on the main one.
                MainHandler5.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (context.activity instanceof TeleVideoConfCreateFragment.FragmentCallback) {
                            ((TeleVideoConfCreateFragment.FragmentCallback) context.activity).showRunningFromPreCreate(request);
                        }
                    }
                });
            }

            @Override
            public void onFail(ErrorInfo errorInfo) {
                TeleConfToast.getInstance().commonNotify(errorInfo == null ? null : errorInfo.message);
            }
        });
    }
}
