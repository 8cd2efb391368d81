/*
 * Handles the result of a config update that shows or hides the more tab. On success it notifies
 * the optional API callback first, stores the new flag in HomeTabUtils' shared cache, tells every
 * registered tab-custom listener, and reloads the current org's tabs. On failure it logs the error
 * and forwards it to the callback.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.rimet.tab.widgetv2.custom.TabAppCustomObserver;
import com.alibaba.dingtalk.gaea.config.ConfigUpdateResultListener;

public final class MoreTabStatusListener implements ConfigUpdateResultListener {

	public MoreTabStatusListener(ApiEventListener apiEventListener, boolean showMoreTab) {
		this.callback = apiEventListener;
		this.showMoreTab = showMoreTab;
	}

	public void onSuccess() {
		if (null != callback) {
			callback.onDataReceived(null);
		}

		// The flag is written before the listeners and the reload run, so isShowMoreTab already
		// returns the new value when they read it.
		HomeTabUtils.showMoreTab = Boolean.valueOf(showMoreTab);
		AppLogger.log("home_tab", "", "[updateMoreTabShowStatus] success");
		TabAppCustomObserver observer = TabAppCustomObserver.getInstance();
		for (TabAppCustomObserver.OnTabAppCustomChangeListener changeListener : observer.listeners) {
			if (changeListener != null) {
				changeListener.onMoreTabHideOrShow(showMoreTab);
			}
		}

		long currentOrgId = HomeTabUtils.getCurrentOrgId();
		HomeTabUpdater.getInstance().loadAsync(currentOrgId, "trigger_custome_switch_more");
	}

	public void onFail(String errorCode, String message) {
		AppLogger.log("home_tab", "", "[updateMoreTabShowStatus] error: " + errorCode + " " + message);
		if (null != callback) {
			callback.onException(errorCode, message);
		}
	}

	final boolean showMoreTab;
	final ApiEventListener callback;
}
