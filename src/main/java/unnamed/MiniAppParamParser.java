package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * A mini app link's start params: each query parameter, the app id (miniAppId or appId) and the link itself
 * ("ddOriginUrl"); null for a link without an app id.
 */
public final class MiniAppParamParser {

    public static Bundle parse(String url) {
        String appId = ImmerseCtnrUtils.getMiniAppId(url);
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        Uri uri = Uri.parse(url);
        Bundle bundle = new Bundle();
        for (String name : uri.getQueryParameterNames()) {
            bundle.putString(name, uri.getQueryParameter(name));
        }
        bundle.putString("appId", appId);
        bundle.putString("ddOriginUrl", url);
        return bundle;
    }
}
