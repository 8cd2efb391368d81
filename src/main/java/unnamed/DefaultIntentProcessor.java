package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.rimet.biz.home.v2.IHomeHostExt;
import com.alibaba.android.rimet.biz.home.v2.process.IHomeIntentProcessor;

/**
 * Opens the tab app that a home intent asks for ("to_app"); any other request ("to_page") goes to the
 * home's own handling.
 */
public class DefaultIntentProcessor implements IHomeIntentProcessor {
    private IHomeHostExt host;

    @Override
    public void init(IHomeHostExt host) {
        this.host = host;
    }

    @Override
    public IntentResult handleIntentRequest(Intent intent) {
        String toApp = IntentExtras.getStringExtra(intent, "to_app");
        if (host != null && TextUtils.isEmpty(toApp)) {
            return new IntentResult(host.handleLaunchIntent(intent), false);
        }
        if (host == null || host.getTabAppById(toApp) == null) {
            return new IntentResult(false, false);
        }
        return new IntentResult(host.switchToApp(toApp, intent), false);
    }
}
