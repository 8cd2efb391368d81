/*
 * Static helpers behind the home tab bar. They resolve icon-font and title resources with a
 * fallback string, read the current and other org ids, search nested tab apps by id, and fold
 * several badge notifications into one. They also convert unread-count objects into notifications,
 * decide which realm apps may sit on the tab bar, and report tab-switch clicks. The one piece of
 * shared state is the cached showMoreTab flag: isShowMoreTab fills it from remote config on first
 * use, and MoreTabStatusListener overwrites it after a successful update.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.rimet.realm.model.RealmAppModel;
import com.alibaba.android.rimet.tab.TabAppIconFont;
import com.alibaba.android.task.base.interfaces.data.FamilyUnReadCountObject;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.dingtalk.launcherbase.home.TabAppNotificationModel;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.impl.statistics.ut.UserTrackUtils;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.android.rimet.R;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTPageHitHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class HomeTabUtils {

	public HomeTabUtils() {
	}

	/**
	 * Looks the name up as a TabAppIconFont enum constant. An unknown name makes valueOf throw,
	 * which is logged, and the method falls through to the default. Example: a defaultResId of 0
	 * with a null name ends in R.string.icon_XDS_FrameWork. A known constant whose resId is 0 also
	 * returns the default.
	 */
	public static int getIconfontResId(String iconfontName, int defaultResId) {
		if (defaultResId <= 0) {
			defaultResId = R.string.icon_XDS_FrameWork;
		}
		if (TextUtils.isEmpty(iconfontName)) {
			return defaultResId;
		}
		TabAppIconFont tabIconFont = null;
		try {
			tabIconFont = TabAppIconFont.valueOf(iconfontName);
		} catch (Throwable throwable) {
			AppLogger.log("home_tab", "", StringUtils2.concat(new String[] { "getIconfontResIdByName exception: ",
					throwable.getMessage() }));
		}
		if ((null == tabIconFont) || (tabIconFont.resId <= 0)) {
			AppLogger.log("home_tab", "", StringUtils2.concat(new String[] { "getIconfontResIdByName and no resId find: ",
					iconfontName }));
			return defaultResId;
		} else {
			return tabIconFont.resId;
		}
	}

	/**
	 * A null style, or any exception while resolving titleResId, gives the string for
	 * R.string.icon_XDS_FrameWork.
	 */
	public static String getTabTitle(TabButtonStyle tabButtonStyle) {
		if (null == tabButtonStyle) {
			return ResourceUtils4.getString(R.string.icon_XDS_FrameWork);
		}
		int titleResId = tabButtonStyle.titleResId;
		try {
			String title = ResourceUtils4.getString(titleResId);
			return title;
		} catch (Exception exception) {
			return ResourceUtils4.getString(R.string.icon_XDS_FrameWork);
		}
	}

	/**
	 * Uses the same fallback as getTabTitle but resolves descriptionResId instead.
	 */
	public static String getTabDescription(TabButtonStyle tabButtonStyle) {
		if (null == tabButtonStyle) {
			return ResourceUtils4.getString(R.string.icon_XDS_FrameWork);
		}
		int titleResId = tabButtonStyle.descriptionResId;
		try {
			String title = ResourceUtils4.getString(titleResId);
			return title;
		} catch (Exception exception) {
			return ResourceUtils4.getString(R.string.icon_XDS_FrameWork);
		}
	}

	/**
	 * Zero and negative ids are normalised to -1, so callers only have to test for one sentinel
	 * value.
	 */
	public static long getCurrentOrgId() {
		long orgId = ContactInterface.getInstance().getCurrentOrgId();
		if (orgId <= 0L) {
			orgId = -1L;
		}
		return orgId;
	}

	/**
	 * Copies the ids from UserOrgManager so that removing the current org leaves that source list
	 * unchanged. Removal is by Long object, which drops only the first match; for example, ids [5,
	 * 7, 5] with current org 5 give [7, 5]. The result is capped at ten entries through subList,
	 * which is a view backed by the copy.
	 */
	public static List<Long> getOtherOrgIds() {
		List orgIds = new ArrayList();
		long currentOrgId = getCurrentOrgId();
		UserOrgManager.getInstance();
		List<Long> otherOrgs = UserOrgManager.getOrgIds();
		if (!CollectionUtils3.isEmpty((Collection) otherOrgs)) {
			orgIds.addAll(otherOrgs);
		}
		orgIds.remove(Long.valueOf(currentOrgId));
		if (orgIds.size() > 10) {
			orgIds = orgIds.subList(0, 10);
		}
		return orgIds;
	}

	/**
	 * Non-positive ids count as belonging to the user. Otherwise the id must equal the orgId of
	 * one of the employee extensions. An empty or missing extension list means the user is not a
	 * member.
	 */
	public static boolean isUserInOrg(long orgId) {
		if (orgId <= 0L) {
			return true;
		}
		List orgEmployeeExtensionObjects = ContactInterface.getInstance().getOrgEmployeeExtensions();
		if (CollectionUtils3.isEmpty((Collection) orgEmployeeExtensionObjects)) {
			return false;
		}
		Iterator it = orgEmployeeExtensionObjects.iterator();

		while (it.hasNext()) {
			OrgEmployeeExtensionObject orgEmployeeExtensionObject = (OrgEmployeeExtensionObject) it.next();
			if ((orgEmployeeExtensionObject != null) && (orgEmployeeExtensionObject.orgId == orgId)) {
				return true;
			}

		}
		return false;
	}

	/**
	 * Depth-first search: each app's own id is checked before its sub-apps are searched, and the
	 * first match in list order wins. Null entries are skipped. A null or empty list, or an empty
	 * id, returns null.
	 */
	public static IHomeTabApp findAppById(List<IHomeTabApp> homeTabApps, String appId) {
		if ((CollectionUtils3.isEmpty((Collection) homeTabApps)) || (TextUtils.isEmpty(appId))) {
			return null;
		}
		Iterator it = homeTabApps.iterator();
		while (it.hasNext()) {
			IHomeTabApp homeTabApp = (IHomeTabApp) it.next();
			if (null == homeTabApp) {
				continue;
			}
			if (TextUtils.equals(homeTabApp.getAppId(), appId)) {
				return homeTabApp;
			}

			List subApps = homeTabApp.getSubHomeApps();
			if (CollectionUtils3.isEmpty((Collection) subApps)) {
				continue;
			}
			IHomeTabApp app = findAppById(subApps, appId);
			if (null != app) {
				return app;
			}
		}

		return null;
	}

	/**
	 * The entry with the highest priority decides the result type; on a tie the first one seen is
	 * kept. Count and extraCount are summed over every NUM entry, whichever entry wins. Example:
	 * NUM with count 3 and priority 1, plus DOT with priority 2, gives a DOT result carrying count
	 * 3. A winning NUM whose sum is zero or less returns null, and so does a list of only nulls.
	 * Only an IMG winner keeps its content. The list must be non-null.
	 */
	public static TabAppNotificationModel mergeNotifications(List<TabAppNotificationModel> notifications) {
		TabAppNotificationModel _notification = null;
		int _num = 0;
		int extra = 0;

		Iterator it = notifications.iterator();
		while (it.hasNext()) {
			TabAppNotificationModel _notificationModel = (TabAppNotificationModel) it.next();
			if (null == _notificationModel) {
				continue;
			}

			if (null == _notification) {
				_notification = _notificationModel;
			}

			if (_notification.priority < _notificationModel.priority) {
				_notification = _notificationModel;
			}

			if (TabAppNotificationModel.TYPE.NUM.equals(_notificationModel.type)) {
				_num += _notificationModel.count;
				extra += _notificationModel.extraCount;
			}
		}

		if ((null == _notification) || (null == _notification.type)) {
			return null;
		}
		if ((TabAppNotificationModel.TYPE.NUM.equals(_notification.type)) && (_num <= 0)) {
			return null;
		}

		TabAppNotificationModel result = new TabAppNotificationModel(_num, extra, _notification.type);
		if (TabAppNotificationModel.TYPE.IMG.equals(_notification.type)) {
			result.content = _notification.content;
		}
		return result;
	}

	/**
	 * Uses a fixed precedence instead of per-entry priority. Any NEW entry wins outright, then a
	 * positive NUM sum, then any DOT; otherwise the result is null. The loop stops at the first
	 * NEW, so only the NUM entries before it are summed. Example: NUM 2, NEW, NUM 4 gives NEW with
	 * count 2.
	 */
	public static TabAppNotificationModel mergeNotificationsByPriority(List<TabAppNotificationModel> notifications) {
		boolean hasNew = false;
		int _num = 0;
		int extra = 0;
		boolean hasDown = false;

		Iterator it = notifications.iterator();
		while (it.hasNext()) {
			TabAppNotificationModel notification = (TabAppNotificationModel) it.next();
			if (null == notification) {
				continue;
			}

			if (TabAppNotificationModel.TYPE.NEW.equals(notification.type)) {
				hasNew = true;
				break;
			}

			if (TabAppNotificationModel.TYPE.NUM.equals(notification.type)) {
				_num += notification.count;
				extra += notification.extraCount;
			}

			if (TabAppNotificationModel.TYPE.DOT.equals(notification.type)) {
				hasDown = true;
			}
		}

		if (hasNew) {
			return new TabAppNotificationModel(_num, extra, TabAppNotificationModel.TYPE.NEW);
		}

		if (_num > 0) {
			return new TabAppNotificationModel(_num, extra, TabAppNotificationModel.TYPE.NUM);
		}

		if (hasDown) {
			return new TabAppNotificationModel(_num, extra, TabAppNotificationModel.TYPE.DOT);
		}

		return null;
	}

	/**
	 * Switches the tracker's page name to "Page_NavigationBar" so the click is attributed to the
	 * navigation bar, then restores the page name read beforehand. Any failure is logged and
	 * swallowed.
	 */
	public static void reportAppSwitchClick(Object context, String fromAppId, String toAppId) {
		try {
			String pageName = UTPageHitHelper.getInstance().getCurrentPageName();
			UTAnalytics.getInstance().getDefaultTracker().updatePageName(context, "Page_NavigationBar");
			Map map = new HashMap();
			map.put("from_appid", fromAppId);
			map.put("appid", toAppId);
			// The map is passed to CooperateTabHelper.fillTabExtras before upload, so any entries
			// it puts into the map are sent with the click.
			CooperateTabHelper.fillTabExtras(toAppId, map);
			DoraemonUT.uploadClickProps(null, "NavigationBarUnitProd", map, UserTrackUtils.getSpmABCDWithSpmCD(
					"a2o5v.b57116189", "1", "NavigationBarUnitProd"));

			UTAnalytics.getInstance().getDefaultTracker().updatePageName(context, pageName);
		} catch (Throwable throwable) {
			AppLogger.log("home_tab", "",
					StringUtils2.concat(new String[] { "switchAppUtClick error: ", throwable.getMessage() }));
		}
	}

	/**
	 * Builds a one-line log text: the app's hashCode and id, or "empty-" for a null app, followed
	 * by the notification's type and count. Any error gives the empty string.
	 */
	public static String describeNotification(IHomeTabApp app, TabAppNotificationModel notification) {
		try {
			DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
			stringBuilder.append("[context]").append(app != null ? (Object) Integer.valueOf(app.hashCode()) : "empty-");
			stringBuilder.append("[appId]").append(app != null ? app.getAppId() : "empty-");
			stringBuilder.append(" updateNotification: ");
			if (notification == null) {
				stringBuilder.append("null");
			} else {
				stringBuilder.append("type: ").append(notification.type).append("num: ").append(notification.count);
			}
			return stringBuilder.toString();
		} catch (Throwable t) {
			return "";
		}
	}

	/**
	 * Two nulls are equal, while one null is not. Otherwise the two are equal when type (compared
	 * by reference), count and extraCount all match. Content and priority are ignored.
	 */
	public static boolean isSameNotification(TabAppNotificationModel notification1,
			TabAppNotificationModel notification2) {
		if (null == notification1) {
			return null == notification2;
		}
		if (null == notification2) {
			return false;
		}

		return (notification1.type == notification2.type) && (notification1.count == notification2.count)
				&& (notification1.extraCount == notification2.extraCount);
	}

	/**
	 * Null-safe equality: true for two nulls or the same reference; otherwise the result of
	 * s1.equals.
	 */
	public static boolean isEqual(Object s1, Object s2) {
		return (s1 == s2) || ((null != s1) && (s1.equals(s2)));
	}

	/**
	 * Returns null when the object is missing or its mShow flag is false. Otherwise it returns the
	 * total count with a type derived from the badge style.
	 */
	public static TabAppNotificationModel toNotificationModel(FamilyUnReadCountObject unReadCountObject) {
		if ((null == unReadCountObject) || (!unReadCountObject.mShow)) {
			return null;
		}
		int num = unReadCountObject.mTotalCount;
		TabAppNotificationModel.TYPE _type = badgeStyleToType(unReadCountObject.mBadgeStyle);
		return new TabAppNotificationModel(num, _type);
	}

	/**
	 * Badge style 3 maps to DOT and 2 maps to NEW. Every other value, including unknown ones, maps
	 * to NUM.
	 */
	private static TabAppNotificationModel.TYPE badgeStyleToType(int badgeStyle) {
		if (3 == badgeStyle) {
			return TabAppNotificationModel.TYPE.DOT;
		}
		if (2 == badgeStyle) {
			return TabAppNotificationModel.TYPE.NEW;
		}
		return TabAppNotificationModel.TYPE.NUM;
	}

	/**
	 * Every condition must hold: the realm inner-tab gray switch is on, the model and its
	 * actionUri are non-null, the model is stuck on the tab, and the URI either starts with "http"
	 * (which also matches https) or is a mini-app URI.
	 */
	public static boolean shouldShowOnTab(RealmAppModel realmAppModel) {
		if (!LauncherGrayUtil.isRealmInnerTabSupported()) {
			return false;
		}
		if ((realmAppModel == null) || (realmAppModel.actionUri == null) || (!realmAppModel.isStickOnTab())) {
			return false;
		}

		if ((!TextUtils.isEmpty(realmAppModel.actionUri)) && (realmAppModel.actionUri.startsWith("http"))) {
			return true;
		}
		if (isMiniAppUri(realmAppModel.actionUri)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks the scheme prefix first, then compares only the last path segment against three fixed
	 * names. A parse error is printed and treated as false.
	 */
	public static boolean isMiniAppUri(String actionUri) {
		if (TextUtils.isEmpty(actionUri)) {
			return false;
		}
		if (!actionUri.startsWith("dingtalk:")) {
			return false;
		}
		try {
			Uri uri = Uri.parse(actionUri);
			String lastPathSegment = uri.getLastPathSegment();
			if ((TextUtils.equals("open_mini_app", lastPathSegment)) || (TextUtils.equals("open_micro_app", lastPathSegment))
					|| (TextUtils.equals("dev_mini_app", lastPathSegment))) {
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return false;
	}

	/**
	 * Remote config is read only while the cache is null, so a later config change is seen only if
	 * something else replaces the field. The config default is false. The value is logged on every
	 * call.
	 */
	public static boolean isShowMoreTab() {
		if (null == showMoreTab) {
			showMoreTab = Boolean.valueOf(GaeaConfigInterface.getInstance().getBoolean("general",
					"display_more_item_in_tabbar", false));
		}
		AppLogger.log("home_tab", "", new StringBuilder().append("[isShowMoreTab]").append(showMoreTab).toString());
		return showMoreTab.booleanValue();
	}

	/**
	 * Shared cache where null means not yet read. MoreTabStatusListener writes it directly after a
	 * successful update.
	 */
	public static Boolean showMoreTab = null;
}
