package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.share.share.model.ShareConfigModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The share units' configs, from the config service's "share" module: under each share key a JSON
 * object with the unit's "badge" and "subTitle".
 */
public final class ShareConfigs {

    private ShareConfigs() {
    }

    /** The config of the share key; null for no key, no config or one that can't be read. */
    public static ShareConfigModel getConfig(String shareKey) {
        if (TextUtils.isEmpty(shareKey)) {
            return null;
        }
        String json = GaeaConfigInterface.getInstance().getString("share", shareKey, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            return new ShareConfigModel(object.optString("badge", null), object.optString("subTitle", null));
        } catch (JSONException e) {
            ShareLog.log("shareConfigs", "bad config of " + shareKey);
            return null;
        }
    }
}
