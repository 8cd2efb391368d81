/*
 * Extension-point header that shows the exclusive-package upgrade banner text. onResume shows the
 * header at once from text cached in preferences. It then registers a listener with
 * ExclusiveInterface that adds, refreshes or removes the header when fresh text arrives.
 * createView inflates the banner from upgradeContent and, on its first call, registers a
 * foreground listener that runs onResume again. onDestroy unregisters that listener and clears the
 * banner listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.exclusive.ExclusiveInterface;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.PluginCacheType;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

@RegisterPlugin(cacheType = PluginCacheType.NO_CACHE, value = "chat_sessionExclusivePackageUpgrade_header")
public class ExclusivePackageUpgradeHeaderPlugin extends EpSessionHeader {
    /**
     * Title view from the most recent createView. refreshView writes new text into it.
     */
    private TextView contentView;
    /**
     * Text that createView and refreshView display: the cached text read at onResume, replaced by
     * any non-empty fresh text.
     */
    private String upgradeContent;
    private APPStateListener appStateListener;
    /**
     * Package-private so that UpgradeCloseListener can remove the header through it.
     */
    Host host;

    public ExclusivePackageUpgradeHeaderPlugin() {
    }

    @Override
    public final void setHost(Host host) {
        this.host = host;

    }

    @Override
    public final void onResume() {
        // Without a host, nothing is read, shown or requested.
        if (this.host == null) {
            AppLogger.log("im", "SessionExclusivePackageUpgradePlugin", "host invalid, won't show exclusive package upgrade header");
        } else {
            // Kept as a final local so the listener compares fresh text against what was cached at
            // this resume, not against later changes to upgradeContent.
            final String content = PreferenceUtils2.getString("pref_key_expkg_im_upgrade_content", null);
            this.upgradeContent = content;
            if (!TextUtils.isEmpty(content)) {
                this.host.addHeader();
            }

            // Compares the result with the text captured at onResume. Unchanged text does nothing.
            // Empty text removes the header, text where there was none adds it, and changed text
            // refreshes it. Every change, including to empty, is written back to the cache.
            ApiEventListener listener = new ApiEventListener() {
                public void onDataReceived(Object obj){
                    String expkgUpgradeContent = (String)obj;
                    if (!TextUtils.equals(content, expkgUpgradeContent)) {
                        if (TextUtils.isEmpty(expkgUpgradeContent)) {
                            AppLogger.info("SessionExclusivePackageUpgradePlugin", "received upgrade banner content is null, remove header");
                            host.removeHeader();
                        } else {
                            // Stored before addHeader or refreshView so that the view reads the
                            // new text.
                            upgradeContent = expkgUpgradeContent;
                            if (TextUtils.isEmpty(content)) {
                                host.addHeader();
                            } else {
                                AppLogger.info("SessionExclusivePackageUpgradePlugin", "received upgrade banner content is modified, refresh header");
                                refreshView();
                            }
                        }

                        PreferenceUtils2.putString("pref_key_expkg_im_upgrade_content", expkgUpgradeContent);
                    }

                }

                // An error removes the header but leaves the cached text, so the next onResume adds
                // it again.
                public void onException(String errorCode, String reason) {
                    host.removeHeader();
                    AppLogger.log("imrobot", "SessionExclusivePackageUpgradePlugin", StringUtils2.concat(new String[]{"get upgrade banner content onException: code=", errorCode}));
                }

                public void onProgress(Object data, int percent) {

                }
            };
            // Replaced on every onResume. onDestroy sets it to null.
            ExclusiveInterface.getInstance().setUpgradeBannerListener(listener);
        }
    }

    @Override
    final public View createView(Activity activity, ViewGroup parent) {
        AppLogger.info("SessionExclusivePackageUpgradePlugin", "create exclusive pkg upgrade tips header");
        // Registered once per instance. The null check prevents a second registration when the
        // view is created again.
        if (this.appStateListener == null) {
            this.appStateListener = new UpgradeForegroundListener(this);
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.appStateListener);
        }

        // Without an activity no view is built, although the foreground listener has already been
        // registered.
        if (activity == null) {
            return null;
        } else {
            View view = activity.getLayoutInflater().inflate(AppResources5.LayoutRes.layout_session_header_v2, parent, false);
            ((TextView) view.findViewById(AppResources5.IdRes.tv_icon)).setText(AppResources5.StringRes.icon_announcement);

            contentView = (TextView) view.findViewById(AppResources5.IdRes.tv_title);
            contentView.setText(upgradeContent);
            contentView.setTextColor(activity.getResources().getColor(AppResources5.ColorRes.ui_common_blue1_color));
            // The close control and the rest of the banner have separate handlers. Close removes
            // the header and records the time, while a tap on the banner opens the upgrade page.
            view.findViewById(AppResources5.IdRes.layout_close).setOnClickListener(new UpgradeCloseListener(this));
            view.setOnClickListener(new UpgradeClickListener(this));
            return view;
        }
    }

    @Override
    public void refreshView() {
        // Does nothing before createView or when the text is empty, so an existing view keeps its
        // earlier text.
        if (this.contentView != null && !TextUtils.isEmpty(this.upgradeContent)) {
            this.contentView.setText(this.upgradeContent);
        }

    }

    @Override
    public void onDestroy() {
        if (appStateListener != null) {
            ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).unregisterAppStateListener(appStateListener);
            appStateListener = null;
        }
        // Clearing the banner listener stops later results from reaching this instance's host.
        ExclusiveInterface.getInstance().setUpgradeBannerListener(null);
    }
}
