/*
 * Maps beauty filter options to keys in a private preferences file per account, and reads stored
 * values back with a default that fits the type; BeautyFilterConfigImpl writes the same keys.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.android.mozisdk.bean.AccountService;
import com.alibaba.android.mozisdk.bean.BeanContext;

import owt.conference.videoeffect.beautify.BeautyFilterOption;

public final class BeautyFilterStorage {

    static String prefKey(BeautyFilterOption option) {
        // The key is the prefix plus the option's name; an option named SkinBuffing uses
        // "race_param_key_SkinBuffing".
        return "race_param_key_" + option.name();
    }

    static SharedPreferences getPreferences(Context context) {
        // The file name carries the current account uid, so each account keeps its own settings.
        return context.getSharedPreferences("com.alibaba.android.rimet.conf_beauty_" + BeanContext.getBean(AccountService.class).getUid(), Context.MODE_PRIVATE);
    }

    /**
     * 获得本地保存的美颜滤镜配置
     */
    public static Object loadValue(Context context, BeautyFilterOption option) {
        SharedPreferences mSharedPref = getPreferences(context);
        if (mSharedPref != null) {
            // String options default to null, int and float options default to the option's own
            // default, and any other value type yields null.
            if (option.valueType() == String.class) {
                return mSharedPref.getString(prefKey(option), null);
            } else if (option.valueType() == Integer.TYPE) {
                return mSharedPref.getInt(prefKey(option), (Integer)option.defValue());
            } else if (option.valueType() == Float.TYPE) {
                return mSharedPref.getFloat(prefKey(option), (Float)option.defValue());
            }
        }
        return null;
    }

}
