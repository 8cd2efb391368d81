package com.alibaba.android.rimet.start;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start under Robolectric, its host here: Robolectric creates the application named in the
 * manifest (attachBaseContext, onCreate), as a person who has agreed to the privacy policy starts it; then the launcher screen opens, or the screen named in the
 * arguments (class name, then key=value extras; key:int=, key:long=, key:bool= for typed extras), as
 * `am start` would. Each screen that the code starts follows, and each screen's views are printed.
 */
public class ProgramStart {

    static final int MAX_SCREENS = 8;

    public static void main(String[] args) {
        System.setProperty("start.args", String.join(" ", args));
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> f.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Config(application = AgreedLauncherApplication.class)
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void start() throws Exception {
            Intent intent = firstIntent(System.getProperty("start.args", "").trim());
            run(intent, 0);
        }
    }

    /** Opens the screen of the intent, prints it, follows the screens it starts; returns the last one. */
    static Activity run(Intent intent, int depth) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        print(activity);
        for (int i = depth; i < MAX_SCREENS; i++) {
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            Intent twin = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (forResult != null && twin != null && twin.filterEquals(forResult.intent)) {
                // Started for a result, it is also in the application's list: taken once.
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            Intent next = forResult != null ? forResult.intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (forResult != null && forResult.requestCode < 0) {
                forResult = null; // startActivity: no result is asked for
            }
            if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The person allows what the screen asks for.
                String[] names = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
                System.out.println("(allowed " + String.join(", ", names) + ")");
                activity.onRequestPermissionsResult(forResult != null ? forResult.requestCode : 0, names, new int[names.length]);
                settle();
                continue;
            }
            if (next == null || !resolve(next)) {
                break;
            }
            System.out.println("(starts " + next + ")");
            if (forResult != null) {
                Activity child = run(next, i + 1);
                ShadowActivity childShadow = shadowOf(child);
                shadow.receiveResult(next, childShadow.getResultCode(), childShadow.getResultIntent());
                settle();
                print(activity);
            } else {
                activity = run(next, i + 1);
                break;
            }
        }
        return activity;
    }

    /** Lets the main looper run what the screen posted, including its timers, for a few seconds. */
    static void settle() {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
    }

    static Intent firstIntent(String args) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (args.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no launcher screen in the manifest");
            }
            intent.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
            return intent;
        }
        String[] parts = args.split("\\s+");
        intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), parts[0]);
        for (int i = 1; i < parts.length; i++) {
            String key = parts[i].substring(0, parts[i].indexOf('='));
            String value = parts[i].substring(parts[i].indexOf('=') + 1);
            if (key.endsWith(":int")) {
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** Gives the intent the component that Android would start for it; false when none is declared. */
    static boolean resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return true;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || info.activityInfo == null) {
            System.out.println("(started, but no screen handles it: " + intent + ")");
            return false;
        }
        intent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
        return true;
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
        if (activity.getWindow() != null && activity.getWindow().peekDecorView() != null) {
            print(activity.getWindow().getDecorView(), "  ");
        }
    }

    static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" id/").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" id/0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view.getContentDescription() != null) {
            line.append(" [").append(view.getContentDescription()).append(']');
        }
        if (view.getVisibility() == View.INVISIBLE) {
            line.append(" (invisible)");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
