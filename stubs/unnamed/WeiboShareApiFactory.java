// Stand-in for the Weibo share SDK's API factory (the microblog app's SDK, which can't be had):
// the API registers the app key and reads the Weibo app's answer from the intent it sends back.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

public final class WeiboShareApiFactory {
    private WeiboShareApiFactory() {
    }

    public static IWeiboShareAPI create(Context context, final String appKey) {
        return new IWeiboShareAPI() {
            private boolean registered;

            @Override
            public boolean registerApp() {
                registered = appKey != null && !appKey.isEmpty();
                return registered;
            }

            @Override
            public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
                if (!registered || intent == null || intent.getExtras() == null || !intent.hasExtra("_weibo_resp_errcode")) {
                    return false;
                }
                handler.onResponse(new WeiboResponse(intent.getExtras()));
                return true;
            }
        };
    }
}
