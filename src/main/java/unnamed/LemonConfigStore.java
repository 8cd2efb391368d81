/*
 * Resolves string and boolean settings for a module and key by trying sources in a fixed order: a
 * FeatureToggle2 gate on the combined key "lemon_<module>_<key>", then CloudSettingMemCache, then
 * contact settings through ContactInterface, then FastConfig, and finally the caller's default.
 * One lazily created instance serves all callers. The millisecond argument is 0 in the short
 * overloads; when it is positive, the contact lookup switches to its time-bounded variant. Debug
 * builds throw on malformed module or key input, and other modes return a default instead.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.android.rimet.biz.lemon.ILemon;
import com.alibaba.doraemon.Doraemon;

/**
 * Lemon配置中心存储实现
 *
 */
public class LemonConfigStore implements ILemon {

    private final Context context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LemonConfigStore sInstance = null;

    public static LemonConfigStore getInstance() {
        // The outer check avoids locking once the instance exists; the inner check under the lock
        // stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (LemonConfigStore.class) {
                if (sInstance == null) {
                    sInstance = new LemonConfigStore();
                }
            }
        }
        return sInstance;
    }

    private LemonConfigStore() {
        context = AppContextHolder3.getInstance().getContext();
    }

    @Override
    public String getStringValue(String module, String key, String defaultValue) {
        return getStringValue(module, key, 0, defaultValue);
    }

    @Override
    public String getStringValue(String module, String key, long millisecond, String defaultValue) {
        String result = defaultValue;

        // An empty module or key throws in debug mode; other modes quietly return the default.
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new IllegalArgumentException("module and key should not be empty!");
            } else {
                return result;
            }
        } else {
            // In debug mode a key that repeats the module prefix is rejected, because the combined
            // key already adds the module: module "im" with key "im_badge" would become
            // "lemon_im_im_badge".
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && key.startsWith(StringUtils2.concat(new String[]{module, "_"}))) {
                throw new IllegalArgumentException(StringUtils2.concat(new String[]{
                        "key should not be started with module: ",
                        "module=", module, ",key=", key
                }));
            }
        }


        // For module "im" and key "badge" the combined key is "lemon_im_badge"; if FeatureToggle2
        // reports it disabled, the default is returned without consulting any source.
        final String combineKey = StringUtils2.concat(new String[]{"lemon_", module, "_", key});
        // 开关
        if (!FeatureToggle2.getInstance().isEnabled(combineKey)) {
            return result;
        }

        //【优先】查询Cloud数据
        final String value = CloudSettingMemCache.getInstance().getValue(module, key);
        if (!TextUtils.isEmpty(value)) {
            ConfigStatistics.INSTANCE.logCloudSetting(module, key, value, defaultValue, millisecond);
            return value;
        }

        final String contactValue;

        // A positive millisecond selects getStringSettingWithin; 0 or a negative value uses the
        // plain lookup.
        if (millisecond > 0) {
            contactValue = ContactInterface.getInterfaceImpl().getStringSettingWithin(module, key, millisecond);
        } else {
            contactValue = ContactInterface.getInterfaceImpl().getStringSetting(module, key);
        }

        if (!TextUtils.isEmpty(contactValue)) {
            //Log
            ConfigStatistics.INSTANCE.logConfigData(module, key, contactValue, defaultValue, millisecond);
            return contactValue;
        }

        //【兜底】
        final String fastValue = FastConfig.getInstance().getModuleKeyValue(module, key, millisecond);
        if (!TextUtils.isEmpty(fastValue)) {
            return fastValue;
        }

        //Log
        ConfigStatistics.INSTANCE.logFastConfig(module,
                                                key, defaultValue, defaultValue, millisecond);

        return defaultValue;
    }

    @Override
    public boolean getBooleanValue(String module, String key, boolean defaultValue) {
        return getBooleanValue(module, key, 0, defaultValue);
    }

    @Override
    public boolean getBooleanValue(String module, String key, long millisecond, boolean defaultValue) {
        if (TextUtils.isEmpty(module) || TextUtils.isEmpty(key)) {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                throw new IllegalArgumentException("module and key should not be empty!");
            } else {
                return defaultValue;
            }
        } else {
            if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG && key.startsWith(StringUtils2.concat(new String[]{module, "_"}))) {
                throw new IllegalArgumentException(StringUtils2.concat(new String[]{
                        "key should not be started with module: ",
                        "module=", module, ",key=", key
                }));
            }
        }
        final String combineKey = StringUtils2.concat(new String[]{"lemon_", module, "_", key});
        // 开关
        if (!FeatureToggle2.getInstance().isEnabled(combineKey)) {
            // Unlike getStringValue, a disabled toggle returns false here, not defaultValue.
            return false;
        }

        try {
            //【优先】查询cSetting
            final String cloudSettingVal = CloudSettingMemCache.getInstance().getValue(module, key);
            if (!TextUtils.isEmpty(cloudSettingVal)) {

                ConfigStatistics.INSTANCE.logCloudSetting(module,
                                                          key,
                                                          cloudSettingVal,
                                                          defaultValue, millisecond);
                return parseBooleanValue(cloudSettingVal, defaultValue);
            }
        } catch (Throwable e) {
            // Lookup failures are rethrown outside release mode; in release the cloud tier is
            // skipped and lookup continues with contact settings.
            if (Doraemon.getRunningMode() != Doraemon.MODE_RELEASE) {
                throw e;
            }
        }

        final boolean contactRet;

        if (millisecond > 0) {
            contactRet = ContactInterface.getInterfaceImpl().getBooleanSettingWithin(module, key, millisecond);
        } else {
            contactRet = ContactInterface.getInterfaceImpl().getBooleanSetting(module, key);
        }

        // Only a true contact result is final; false falls through to FastConfig, so contact
        // settings can switch a flag on but cannot switch it off.
        if (contactRet) {

            ConfigStatistics.INSTANCE.logConfigData(module, key,
                                                    true, defaultValue, millisecond);
            return true;
        }

        //【兜底】
        final String fastValue = FastConfig.getInstance().getModuleKeyValue(module, key, millisecond);
        final boolean ret;
        if (!TextUtils.isEmpty(fastValue)) {
            ret = parseBooleanValue(fastValue, defaultValue);
        } else {
            ret = defaultValue;
        }

        // Logged both for a FastConfig hit and for the default case, with fastValue possibly
        // empty.
        ConfigStatistics.INSTANCE.logFastConfig(module, key, fastValue, defaultValue, millisecond);

        return ret;
    }

    private static boolean parseBooleanValue(final String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            // Non-empty values are true only for "true" in any letter case or "1"; anything else,
            // such as "yes" or "0", gives false rather than the default.
            return value.equalsIgnoreCase("true") || value.equals("1");
        }
    }

}
