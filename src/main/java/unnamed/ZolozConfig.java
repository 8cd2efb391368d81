package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** The face verification's settings (the "zoloz" config), such as its gateway url. */
public final class ZolozConfig {

    private ZolozConfig() {
    }

    public static String getValue(Context context, String key) {
        return GaeaConfigInterface.getString(GaeaConfigInterface.getInstance(), "zoloz", key, "");
    }
}
