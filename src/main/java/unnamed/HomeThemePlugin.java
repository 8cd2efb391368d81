/*
 * Shows a notice when the custom theme changes to another media id, and starts theme loading on
 * each resume. A listener added in onCreate compares the current theme's media id with the one
 * saved in preferences. On a change it saves the new id and passes a notice naming the
 * organization to applyOrDeferTheme. That method shows the notice at once if the activity has
 * resumed, or keeps it for the next onResume. The first resume delays theme loading by 10 s; later
 * resumes load at once.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalkbase.themes.CustomThemeManager;
import com.alibaba.android.dingtalkbase.themes.CustomThemeObject;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

@RegisterPlugin("home_theme_lifecycle")
public class HomeThemePlugin extends HomeLifecycleBase {
    /**
     * True until the first onResume, which is the only one to use the 10000 ms delay.
     */
    private boolean firstResume = true;
    private String pendingTheme = null;
    /**
     * Set on the first onResume and never reset here, so after that every notice is shown at once.
     */
    private boolean resumed = false;
    private CustomThemeManager.CustomThemeChangedListener themeChangedListener;

    public String getTAG() {
        return "HomeThemePlugin";
    }

    public void onCreate(Bundle bundle) {
        // Stops a second onCreate on the same instance from adding a duplicate listener.
        if (this.themeChangedListener == null) {
            this.themeChangedListener = new CustomThemeManager.CustomThemeChangedListener() {
                public final void onPrepareSuccess() {
                    if (ActivityUtils2.isActivityAlive(HomeThemePlugin.this.activity)) {
                        String string = PreferenceUtils.getString("current_custom_theme");
                        CustomThemeObject customThemeObject = CustomThemeManager.getInstance().currentTheme;
                        // No saved id: a current theme with a media id is saved and announced,
                        // provided an employee record exists for its org.
                        if (TextUtils.isEmpty(string)) {
                            if (customThemeObject != null && !TextUtils.isEmpty(customThemeObject.mediaId)) {
                                OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getOrgEmployeeExtension(customThemeObject.orgId);
                                if (employee != null) {
                                    PreferenceUtils.putString("current_custom_theme", customThemeObject.mediaId);
                                    // theme switch notice with the organization name
                                    HomeThemePlugin.this.applyOrDeferTheme(HomeThemePlugin.this.activity.getString(2131766514, new Object[]{employee.orgName}));
                                }
                            }
                        } else if (customThemeObject != null && !TextUtils.isEmpty(customThemeObject.mediaId)) {
                            // The same media id as the saved one means no change and no notice.
                            if (!customThemeObject.mediaId.equals(string)) {
                                OrgEmployeeExtensionObject employee = ContactInterface.getInstance().getOrgEmployeeExtension(customThemeObject.orgId);
                                // With no employee record for the theme's org the id is not saved,
                                // so the next prepare callback tries again.
                                if (employee != null) {
                                    PreferenceUtils.putString("current_custom_theme", customThemeObject.mediaId);
                                    HomeThemePlugin.this.applyOrDeferTheme(HomeThemePlugin.this.activity.getString(2131766514, new Object[]{employee.orgName}));
                                }
                            }
                        } else {
                            // A saved id but no current media id: the saved id is removed, so any
                            // later theme counts as new.
                            PreferenceUtils.remove("current_custom_theme");
                        }
                    }
                }

                public final void onLoadSuccess(long themeId) {
                }

                public final void onLoadException(long themeId, String code, String reason) {
                }
            };
            CustomThemeManager.getInstance().addThemeChangedListener(this.themeChangedListener);
        }
        ThemeLoader.getInstance();
        ThemeLoader.init();
    }

    public void onResume() {
        super.onResume();
        this.resumed = true;
        // A notice deferred while not resumed is shown once and then dropped.
        if (!TextUtils.isEmpty(this.pendingTheme)) {
            ActivityUtils2.showToast(this.pendingTheme);
            this.pendingTheme = null;
        }
        if (this.firstResume) {
            this.firstResume = false;
            ThemeLoader.getInstance().loadThemeDelayed(10000);
        } else {
            ThemeLoader.getInstance().loadThemeDelayed(0);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        if (this.themeChangedListener != null) {
            CustomThemeManager.getInstance().removeThemeChangedListener(this.themeChangedListener);
        }
    }

    // Shows the notice now if resumed, otherwise keeps it for the next resume
    final void applyOrDeferTheme(String text) {
        // Cleared first, so only the latest notice can be pending; an older deferred one is
        // replaced.
        this.pendingTheme = null;
        if (this.resumed) {
            ActivityUtils2.showToast(text);
        } else {
            this.pendingTheme = text;
        }
    }
}
