package com.alibaba.android.rimet.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;
import unnamed.AppContextHolder3;
import unnamed.IntentExtras;

public class UrlUtils {

    private static boolean sDeepLinkOptimizeChecked;

    public static final String TAG = UrlUtils.class.getSimpleName();

    /**
     * 获取URL query参数（忽略key的大小写）
     */
    public static String getQueryParamIgnoreCase(Uri uri, String key) {
        String ret = null;

        if (null != uri && !TextUtils.isEmpty(key)) {
            ret = uri.getQueryParameter(key);

            // An empty value counts as absent and triggers the case-insensitive scan. That scan
            // takes the first matching name in set order, which may be the same key, so an empty
            // string can still be returned.
            if (TextUtils.isEmpty(ret)) {
                ret = null;
                Set<String> paramNames = uri.getQueryParameterNames();
                if (paramNames != null && paramNames.size() > 0) {
                    // Both sides are lowered with the default locale.
                    String keyNew = key.toLowerCase();
                    String targetKey = null;

                    for (String keyCurrent : paramNames) {
                        if (keyCurrent != null && keyCurrent.toLowerCase().equals(keyNew)) {
                            targetKey = keyCurrent;
                            break;
                        }
                    }

                    if (!TextUtils.isEmpty(targetKey)) {
                        ret = uri.getQueryParameter(targetKey);
                    }
                }
            }
        }

        return ret;
    }

    private static Bundle queryToBundle(Uri uri) {
        // Null, not an empty Bundle, when uri is null or has no query parameters.
        Bundle ret = null;

        if (null != uri) {
            Set<String> paramNames = uri.getQueryParameterNames();
            if (paramNames != null && paramNames.size() > 0) {
                ret = new Bundle();
                String value;
                for (String name : paramNames) {
                    if (null != name) {
                        // For a repeated name only its first value is kept.
                        value = uri.getQueryParameter(name);
                        ret.putString(name, value);
                    }
                }
            }
        }

        return ret;
    }

    private static Map<String, String> queryToMap(Uri uri) {
        Map<String, String> ret = null;

        if (null != uri) {
            Set<String> paramNames = uri.getQueryParameterNames();
            if (paramNames != null && paramNames.size() > 0) {
                ret = new HashMap<String, String>();
                String value;
                for (String name : paramNames) {
                    if (null != name) {
                        // For a repeated name only its first value is kept.
                        value = uri.getQueryParameter(name);
                        ret.put(name, value);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 打开URL
     */
    public static int navigateToUri(final Activity context, Uri uri, final Intent forward) {
        if (null != uri && null != context) {
            if (!openUri(context, uri, forward)) {
                try {
                    URI url = new URI(uri.getScheme(), uri.getHost(), uri.getPath(), null);
                    Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                    navigator.from(context).to(url.toString(), new IntentRewriter() {
                        @Override
                        public Intent onIntentRewrite(Intent currentIntent) {
                            Bundle extras = IntentExtras.getExtras(forward);
                            if (null != extras) {
                                currentIntent.putExtras(extras);
                            }
                            return currentIntent;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Always 0, whether or not anything was opened.
        return 0;
    }

    @Nullable
    public static List<String> getCategories(Uri uri) {
        return getActivityCategories(null, uri);
    }

    /**
     * Returns the categories of the filter that resolved a VIEW intent for uri inside this app.
     * With a null activity the first entry with activityInfo decides; otherwise only the entry
     * naming that activity's class. Returns null when nothing matches or the matched filter has no
     * categories. The search stops at the first match either way.
     */
    private static List<String> getActivityCategories(Activity activity, Uri uri) {
        List<String> result = null;

        String clsName = null;
        if (activity != null) {
            clsName = activity.getClass().getName();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // Limiting resolution to this package keeps other apps' filters out.
        intent.setPackage(AppContextHolder3.getInstance().getContext().getPackageName());

        int flags = PackageManager.GET_RESOLVED_FILTER | PackageManager.GET_META_DATA;
        List<ResolveInfo> activities = queryActivities(intent, flags);
        if (null != activities && activities.size() > 0) {
            activity_loop:
            for (ResolveInfo info : activities) {
                if (info != null) {
                    // 匹配指定的Activity
                    if (info.activityInfo != null) {
                        if (TextUtils.isEmpty(clsName) || TextUtils.equals(clsName, info.activityInfo.name)) {
                            if (info.filter != null && info.filter.countCategories() > 0) {
                                IntentFilter filter = info.filter;
                                int size = filter.countCategories();
                                result = new ArrayList<String>();
                                for (int index = 0; index < size; index++) {
                                    result.add(filter.getCategory(index));
                                }
                            }

                            break activity_loop;
                        }
                    }
                }
            }
        }

        return result;
    }

    public static int dispatchUri(final Activity activity, final Uri uri, final Intent forward) {
        if (null == uri) {
            return 0;
        }

        // UNIFY_JUMP is checked before WEB, so a filter declaring both goes through navigateToUri.
        // With neither category, or no match, nothing opens.
        List<String> categories = getActivityCategories(activity, uri);
        if (null != categories) {
            String uniCategory = "com.alibaba.android.rimet.category.UNIFY_JUMP";
            int index = categories.indexOf(uniCategory);
            if (index >= 0) {
                return navigateToUri(activity, uri, forward);
            }

            // web有自己的处理方式
            String webCategory = "com.alibaba.android.rimet.category.WEB";
            index = categories.indexOf(webCategory);
            if (index >= 0) {
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                navigator.from(activity).to("https://qr.app.example/app/home.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent currentIntent) {
                        String path = uri.getPath();
                        // For an empty path or "/", home opens alone. For "/x", the full uri is
                        // also passed on for the web page.
                        if (!TextUtils.isEmpty(path) && path.length() > 1) {
                            currentIntent.putExtra("to_page", "to_web");
                            currentIntent.putExtra("url", uri.toString());
                        }
                        // CLEAR_TOP with SINGLE_TOP reuses an existing home instance and clears
                        // what is above it, rather than stacking a new one.
                        currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        return currentIntent;
                    }
                });
            }
        }

        return 0;
    }

    /**
     * 是否可以重定向到home
     *
     * @return true，可以重定向到home。 false，不可以
     */
    public static boolean canRedirectToHome() {
        LifecycleMonitor lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
        Activity activity = lifecycleMonitor.getForegroundTopActivity();
        // Redirect is allowed only when no activity is in the foreground.
        boolean canRedirect = (activity == null);

        if (!canRedirect) {
            return false;
        }

        // 配置开关打开时不走redirect
        return !GaeaConfigInterface.getInstance().getBoolean(GaeaConfigKey.DISABLE_MINI_APP_JUMP_REDIRECT_BY_HOME, false);
    }

    public static void openHomeWithUrl(final Activity activity, final Uri uri) {
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        // uri must not be null, because it is dereferenced when the intent is rewritten. The
        // intent is shaped the same way as in the WEB branch of dispatchUri.
        navigator.from(activity).to("https://qr.app.example/app/home.html", new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent currentIntent) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path) && path.length() > 1) {
                    currentIntent.putExtra("to_page", "to_web");
                    currentIntent.putExtra("url", uri.toString());
                }
                currentIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                return currentIntent;
            }
        });
    }
}
