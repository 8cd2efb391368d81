/*
 * Opens the memo web pages in the in-app web view: the home list, a single memo by numeric id, and
 * the create form. All three URLs share the same query string and differ only in their fragment.
 * The navigation background color is picked from the dark-mode state on every call.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;

public final class MemoNavigator
{
	public static void openMemoHome(final Activity activity) {
		// dd_nav_bgcolor is FF1D1D1D when ThemeHelper.isDarkMode() is true and FFFFFFFF otherwise.
		WebViewInterface.getInstance().openUrlWithTitle(activity, String.format("https://memo.workchat.example/mobile.html?dt_editor_toolbar=true&dd_func_rt=true&dd_rt_type=1&dd_progress=false&dd_nav_bgcolor=%s#/mobile", ThemeHelper.isDarkMode() ? "FF1D1D1D" : "FFFFFFFF"), null);
	}

	public static void openMemoDetail(final Activity activity, final long n) {
		// The id goes into the fragment through %d; for example, 42 gives
		// "#/mobile/detail/42?from=jump".
		WebViewInterface.getInstance().openUrlWithTitle(activity, String.format("https://memo.workchat.example/mobile.html?dt_editor_toolbar=true&dd_func_rt=true&dd_rt_type=1&dd_progress=false&dd_nav_bgcolor=%s#/mobile/detail/%d?from=jump", ThemeHelper.isDarkMode() ? "FF1D1D1D" : "FFFFFFFF", n), null);
	}

	public static void openMemoCreate(final Activity activity) {
		WebViewInterface.getInstance().openUrlWithTitle(activity, String.format("https://memo.workchat.example/mobile.html?dt_editor_toolbar=true&dd_func_rt=true&dd_rt_type=1&dd_progress=false&dd_nav_bgcolor=%s#/mobile?creatememo=true&from=jump", ThemeHelper.isDarkMode() ? "FF1D1D1D" : "FFFFFFFF"), null);
	}
}
