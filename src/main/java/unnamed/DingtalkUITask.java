package unnamed;

import android.support.v7.app.AppCompatDelegate;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.startup.LaunchContext;

import java.util.List;

/**
 * Applies the theme the person chose (light or dark) to the screens before the first opens.
 */
public class DingtalkUITask extends TimedLaunchTask {
    @Override
    public String getName() {
        return "DingtalkUITask";
    }

    @Override
    public List<String> dependencyOn() {
        return LaunchUtils.toNonNullList(new String[]{"DingTalkBaseTask"});
    }

    @Override
    public final void execute(LaunchContext launchContext) {
        AppCompatDelegate.setDefaultNightMode(ThemeHelper.isDarkMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
