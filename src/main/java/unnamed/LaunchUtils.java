/*
 * Static helpers for launch tasks: building lists without nulls, checking the current user, and
 * reading or writing the stored user id and string preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.List;

public final class LaunchUtils {

    public static boolean enabled;

    /**
     * 根据参数生成一个非空列表
     * @param items 参数列表
     * @param <T> 参数类型
     * @return 非空列表
     */
    @SafeVarargs
    public static <T> List<T> toNonNullList(T... items) {
        // Returns a new ArrayList that keeps order and drops nulls, so (a, null, b) gives [a, b]
        // and no arguments give an empty list.
        List<T> list = new ArrayList<>();
        for (T item : items) {
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 用户是否有效
     * @return true 有效，false 无效
     */
    public static boolean isCurrentUserValid() {
        long userId = AccountManager2.getInstance().getUid();
        // A valid user needs a positive uid that equals the auth open id, plus a non-null current
        // user. A uid of 0 fails at the first test.
        return userId > 0
                && userId == AuthService.getInstance().getOpenId()
                && AccountManager2.getInstance().getCurrentUser() != null;
    }

    /**
     * 获取用户id
     * @param context 上下文
     * @return 用户id
     */
    public static long getStoredUserId(Context context) {
        long userId = context.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE)
                .getLong("pref_user_id", -2);
        // -2 marks a missing id. A -2 stored in the first file is treated the same way and falls
        // through to PreferenceUtils, which also returns -2 when the id is absent.
        if (userId != -2) {
            return userId;
        } else {
            return context.getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE)
                    .getLong("pref_user_id", -2);
        }
    }

    public static void saveStringPreference(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        // Writes into the same PreferenceForAppStart file that getStoredUserId reads first.
        SharedPreferences storage = context.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = storage.edit();
        edit.putString(key, value);
        edit.apply();
    }

}
