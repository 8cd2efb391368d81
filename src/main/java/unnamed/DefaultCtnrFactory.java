package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.lightapp.runtime.ariver.proxy.ImmerseMiniAppFragment;
import com.alibaba.lightapp.runtime.fragment.IImmerseCtnrFactory;
import com.alibaba.lightapp.runtime.fragment.ImmerseWebViewFragment;
import com.alibaba.lightapp.runtime.immerse.IImmerseContainer;
import com.alibaba.lightapp.runtime.model.WebViewModel;

/** The immersive container's fragments: a mini app started from its link's params, or a web page. */
public class DefaultCtnrFactory implements IImmerseCtnrFactory {

    @Override
    public void miniAppFactory(Context context, String url, Bundle bundle, createCallback callback) {
        Bundle startParams = ImmerseCtnrUtils.buildMiniAppBundle(url, bundle);
        if (startParams == null) {
            callback.onFragmentCreate(null);
            return;
        }
        RVAppRecord record = new RVAppRecord(startParams.getString("appId"), SystemClock.elapsedRealtime(), startParams);
        callback.onFragmentCreate(ImmerseMiniAppFragment.newInstance(context, record, startParams));
    }

    @Override
    public IImmerseContainer webviewFactory(WebViewModel webViewModel) {
        return ImmerseWebViewFragment.newInstance(webViewModel);
    }
}
