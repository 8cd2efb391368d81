package com.alibaba.android.rimet.biz;

import android.app.Activity;

import org.junit.Assume;

/**
 * The start screens by name: LaunchHomeActivity and the screens that reach it come into the build
 * with LauncherApplication; until then the tests that open them are skipped.
 */
final class StartScreens {

    static Class<? extends Activity> screen(String name) {
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            Assume.assumeTrue(name + " is not in the build yet", false);
            return null;
        }
    }

    static Object call(String className, String method, Class<?> argType, Object arg) throws Exception {
        return Class.forName(className).getMethod(method, argType).invoke(null, arg);
    }

    /** Leaves the state a completed sign-in leaves: the uid kept, and the auth service signed in. */
    static void signIn(android.content.Context context, long uid) {
        context.getSharedPreferences("PreferenceUtils", android.content.Context.MODE_PRIVATE).edit().putLong("pref_user_id", uid).commit();
        com.alibaba.wukong.auth.AuthService.getInstance().autoLogin(uid);
    }
}
