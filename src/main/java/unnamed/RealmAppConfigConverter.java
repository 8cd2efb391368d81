/*
 * Turns a realm app model into an AbsConfig item whose key and id are both the app id; no other
 * item field is set here.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.model.RealmAppModel;

public final class RealmAppConfigConverter extends AbsConfig{


    /**
     * Passes the three key names straight to the AbsConfig base.
     */
    public RealmAppConfigConverter(String key, String localKey, String backupKey){
        super(key, localKey, backupKey);
    }


    @Override
    public AbsConfig.ConfigItem convert(Object item) {
        RealmAppModel model = (RealmAppModel) item;
        // A null model or an empty appId yields null instead of an item, and each case is logged.
        if (model == null) {
            AppLogger.logInfo("app", "convert to AbsConfig abort, realm app is null");
            return null;
        }
        String adsId = model.appId;
        if (TextUtils.isEmpty(adsId)) {
            AppLogger.logInfo("app", "convert to AbsConfig abort, ads id is null");
            return null;
        }
        AbsConfig.ConfigItem<RealmAppModel> configItem = new AbsConfig.ConfigItem<>();
        configItem.key = adsId;
        configItem.id = adsId;
        return configItem;
    }
}
