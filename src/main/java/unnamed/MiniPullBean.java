/*
 * Holds one mini app entry (app id, scheme, logo, name and an extra JSON object) and converts it
 * to and from JSON text and the ScreenPullDownMiniAppInfo IDL model. The JSON conversions log and
 * return null on failure instead of throwing. The IDL conversions carry only four fields and leave
 * extra out, so extra survives a JSON round trip but not an IDL one.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.pull.ScreenPullDownMiniAppInfo;

public class MiniPullBean {
    /**
     * These keys are shared by stringify and parse, so a key must stay the same in both for a bean
     * to read back its own output.
     */
    public static final String APPID = "appId";
    public static final String NAME = "name";
    public static final String EXTRA = "extra";
    public static final String SCHEME = "scheme";
    public static final String LOGO = "logo";

    private String mAppId;
    private String mScheme;
    private String mLogo;
    private String mName;
    private JSONObject mExtra;

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String scheme) {
        this.mScheme = scheme;
    }

    public String getLogo() {
        return mLogo;
    }

    public void setLogo(String logo) {
        this.mLogo = logo;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public JSONObject getExtra() {
        return mExtra;
    }

    public void setExtra(JSONObject extra) {
        this.mExtra = extra;
    }

    /**
     * Every field, including a null one, is put into the object before serialising; if building
     * the JSON throws, the error is logged and null is returned.
     */
    public String stringify() {
        String json = null;
        try {
            JSONObject body = new JSONObject();
            body.put(APPID, mAppId);
            body.put(SCHEME, mScheme);
            body.put(LOGO, mLogo);
            body.put(NAME, mName);
            body.put(EXTRA, mExtra);
            json = body.toString();
        } catch (Exception ex) {
            AppLogger.log("mini_pull", "MiniPullBean", "stringify error: e=" + ex.getMessage());
        }
        return json;
    }

    public static MiniPullBean parse(String json) {
        try {
            MiniPullBean bean = new MiniPullBean();
            // A null parse result is logged and returned as null, and any exception also yields
            // null; keys missing from the JSON leave the matching fields null.
            JSONObject obj = FastJsonUtils.parseObject(json);
            if (obj == null) {
                AppLogger.log("mini_pull", "MiniPullBean", "parse error: e=json is null");
                return null;
            }
            bean.mAppId = obj.getString(APPID);
            bean.mScheme = obj.getString(SCHEME);
            bean.mLogo = obj.getString(LOGO);
            bean.mName = obj.getString(NAME);
            bean.mExtra = obj.getJSONObject(EXTRA);
            return bean;
        } catch (Exception ex) {
            AppLogger.log("mini_pull", "MiniPullBean", "parse error: e=" + ex.getMessage());
            return null;
        }
    }

    /**
     * iconUrl becomes logo and miniAppId becomes appId, while extra stays null; a null input
     * returns null.
     */
    public static MiniPullBean fromIDL(ScreenPullDownMiniAppInfo appInfo) {
        if (appInfo == null) {
            return null;
        }

        MiniPullBean model = new MiniPullBean();
        model.setScheme(appInfo.scheme);
        model.setLogo(appInfo.iconUrl);
        model.setName(appInfo.name);
        model.setAppId(appInfo.miniAppId);

        return model;
    }

    /**
     * This is the inverse of fromIDL, and extra is not carried.
     */
    public ScreenPullDownMiniAppInfo toIDL() {
        ScreenPullDownMiniAppInfo appInfo = new ScreenPullDownMiniAppInfo();
        appInfo.iconUrl = getLogo();
        appInfo.miniAppId = getAppId();
        appInfo.name = getName();
        appInfo.scheme = getScheme();
        return appInfo;
    }

    @Override
    public String toString() {
        // Logging a bean prints its JSON, or null if building the JSON failed.
        return stringify();
    }

    /**
     * A bean counts as valid only when app id, scheme, logo and name are all non-empty; extra is
     * optional.
     */
    public boolean isValid() {
        return !(TextUtils.isEmpty(mAppId) || TextUtils.isEmpty(mScheme) || TextUtils.isEmpty(mLogo) || TextUtils.isEmpty(mName));
    }
}
