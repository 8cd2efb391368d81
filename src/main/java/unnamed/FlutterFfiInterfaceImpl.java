/*
 * Answers native FFI callbacks with app data: device and user info come back as JSON strings built
 * with fastjson, media ids become HTTP URLs, text becomes pinyin and emoji keys become file paths.
 * FfiManager registers it once the native libraries are loaded.
 */
package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.flutter_ffi.DTFFIInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.groupnick.ConvertPinyinManager;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;
import com.ut.device.UTDevice;

public final class FlutterFfiInterfaceImpl implements DTFFIInterface {

    @Override
    public void holmesLog(int level, String tag, String detail, int line, String method, String message, String className) {
        // Only tag, message and className reach the log; level, detail, line and method are not
        // written.
        FlutterLog.logTagged(tag, ", ", message, ", ", className);
    }

    @Override
    public String getDeviceInfo() {
        JSONObject jsonString = new JSONObject();

        jsonString.put("language", AppContextHolder3.getInstance().localeManager.getSystemLocale().toString());
        jsonString.put("enlarge",
                PreferenceUtils.getFloat(Doraemon.getContext(), "pref_font_scale", 1f));
        jsonString.put("colorTheme", ThemeHelper.getTheme());
        // deviceType is fixed at 1, and systemVersion is the Android API level, for example 30 on
        // Android 11.
        jsonString.put("deviceType", 1);
        jsonString.put("systemVersion", Build.VERSION.SDK_INT);
        jsonString.put("appName", "ExampleApp");
        jsonString.put("appVersion", ActivityUtils2.getAppVersion(Doraemon.getContext()));
        jsonString.put("appBundleId", AppContextHolder3.getInstance().getContext().getPackageName());
        jsonString.put("utdid", UTDevice.getUtdid(Doraemon.getContext()));

        // Online maps to 0, daily to 1 and pre to 2; any other environment also reports 0.
        int env = 0;
        int current = AppEnvironment.currentEnv;
        if (current == AppEnvironment.ENV_ONLINE) {
            env = 0;
        } else if (current == AppEnvironment.ENV_DAILY) {
            env = 1;
        } else if (current == AppEnvironment.ENV_PRE) {
            env = 2;
        }
        jsonString.put("appEnvironment", env);

        return JSONObject.toJSONString(jsonString);
    }

    @Override
    public String getCurrentUserInfo() {
        JSONObject jsonString = new JSONObject();
        UserProfileExtensionObject ucUserProfile = ContactInterface.getInstance().getCurrentUserProfile();
        // With no current profile the result is the empty object "{}".
        if (ucUserProfile != null) {
            jsonString.put("uid", ucUserProfile.uid);
            jsonString.put("nick", ucUserProfile.nick);
            jsonString.put("avatarMediaId", ucUserProfile.avatarMediaId);
            jsonString.put("isStudentAccount", ContactInterface.getInstance().isContactReady() ? 1 : 0);
            jsonString.put("isForeignMobile", ContactInterface.getInstance().isForeignMobile(AppContextHolder3.getInstance().getContext()) ? 1 : 0);
        }

        return JSONObject.toJSONString(jsonString);
    }

    @Override
    public String mediaId2Http(String mid) {
        // 判断字符串是否是合法的mediaId
        boolean isMediaId = MediaIdManager.isMediaIdString(mid);
        // 转换为url
        if (isMediaId) {
            try {
                return MediaIdManager.transferToHttpUrl(mid);
            } catch (MediaIdEncodingException e) {
                e.printStackTrace();
            }
        }
        return mid;
    }

    @Override
    public String convertToPinyin(String s) {
        ConvertPinyinManager.getInstance();
        return ConvertPinyinManager.convertToPinyin(s);
    }

    @Override
    public String emjFilePathFor(String s) {
        EmojiInfo emojiInfo = EmojiManager.getInstance().getEmoji(s);
        // An unknown emoji key gives an empty string rather than null.
        return emojiInfo == null ? "" : emojiInfo.staticPath;
    }

    @Override
    public void updateScrollableOffset(String s, double v) {

    }
}
