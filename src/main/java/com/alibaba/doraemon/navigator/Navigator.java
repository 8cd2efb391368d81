package com.alibaba.doraemon.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The route artifact ("NAVIGATOR"): opens the screen of the program that declares the URL in its
 * intent filter, other than the screen that asks.
 */
public class Navigator {
    private static volatile Authenticator loginProcesser;

    public Route from(Context context) {
        return new Route(context);
    }

    /** A navigation from one screen (or context). */
    public static class Route {
        private final Context context;

        Route(Context context) {
            this.context = context;
        }

        /** The login hook every later navigation of the process goes through. */
        public Route setLoginProcesser(Authenticator authenticator) {
            loginProcesser = authenticator;
            return this;
        }

        public boolean to(String url) {
            return to(url, null);
        }

        /** Starts the screen for the URL that the named program declares (here: this program). */
        public boolean to(String url, String packageName, IntentRewriter rewriter) {
            return to(url, rewriter);
        }

        /** Starts the program's screen for the URL; false when there is none. */
        public boolean to(String url, IntentRewriter rewriter) {
            return to(url, rewriter, -1);
        }

        /** The same, for a result the screen hands back under the request code. */
        public boolean to(String url, IntentRewriter rewriter, int requestCode) {
            if (context == null || TextUtils.isEmpty(url)) {
                return false;
            }
            Authenticator authenticator = loginProcesser;
            if (authenticator != null && !authenticator.isLogin()) {
                authenticator.login(context);
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(context.getPackageName());
            // A screen that hands a link on (the link screen) is not given it back.
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (!info.activityInfo.name.equals(context.getClass().getName())) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    break;
                }
            }
            if (intent.getComponent() == null) {
                return false;
            }
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            if (rewriter != null) {
                intent = rewriter.onIntentRewrite(intent);
                if (intent == null) {
                    return false;
                }
            }
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        }
    }
}
