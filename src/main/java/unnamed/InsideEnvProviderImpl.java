/*
 * Environment provider for the embedded H5 container. It reports product name and version, gateway
 * URL, language, notch state, login id and device id, and routes scheme URLs. The
 * goToSchemeService overloads funnel into the (Node, String) or (Node, String, Bundle) form. URLs
 * with the checked scheme prefix go to the in-app proxy when the decoded URL is a startapp link
 * whose app id is on a remote allow-list. Other prefixed URLs go to the system as a VIEW intent.
 * Outer scheme verification is off and stage updates are refused.
 */
package unnamed;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.lightapp.runtime.RuntimeUtil;
import com.alipay.mobile.antui.utils.ToolUtils;
import com.alipay.mobile.common.info.DeviceInfo;
import com.alipay.mobile.common.transport.utils.ReadSettingServerUrl;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.SchemeService;
import com.alipay.mobile.nebula.provider.H5EnvProvider;
import com.alipay.mobile.nebula.provider.H5LoginProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5UrlHelper;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.api.H5AppProxyUtil;
import com.alipay.mobile.nebulacore.env.H5Environment;
import com.alipay.mobile.nebulax.inside.TinyHelper;

public final class InsideEnvProviderImpl
	implements H5EnvProvider {

	@Override
	public String getProductVersion() {
		return ActivityUtils.getVersionName(Doraemon.getContext());
	}

	@Override
	public String getProductName() {
		return "DINGTALK";
	}

	@Override
	public String getRpcUrl() {
		Application application =
			LauncherApplicationAgent.getInstance().getApplicationContext();
		String rpcUrl = ReadSettingServerUrl.getInstance()
		                                    .getGWFURL(application);
		H5Log.d("TinyInsideEnvProviderImpl", "getRpcUrl " + rpcUrl);
		return rpcUrl;
	}

	@Override
	public String getLanguage() {
		// The result always begins with " Language/"; for example, locale zh_CN gives "
		// Language/zh". A null locale, or one without an underscore (where indexOf returns -1 and
		// substring throws), falls back to " Language/en".
		String defaultLanguage = " Language/";
		try {
			String locale = RuntimeUtil.getLocale();
			defaultLanguage =
				defaultLanguage + locale.substring(0, locale.indexOf("_"));
			H5Log.d("TinyInsideEnvProviderImpl",
			        "H5EnvProvider get language " + defaultLanguage);
		} catch (Exception exception) {
			exception.printStackTrace();
			defaultLanguage = defaultLanguage + "en";
			H5Log.e("TinyInsideEnvProviderImpl",
			        "H5EnvProvider get language error,default:"
			        + defaultLanguage);
		}
		return defaultLanguage;
	}

	@Override
	public boolean isConcaveScreen() {
		boolean concaveScreen;
		try {
			// Any throwable from the notch check is logged and reported as not concave.
			concaveScreen = ToolUtils.isConcaveScreen(H5Utils.getContext());
		} catch (Throwable throwable) {
			H5Log.e("TinyInsideEnvProviderImpl", "isConcaveScreen throwable ",
			        throwable);
			concaveScreen = false;
		}
		return concaveScreen;
	}

	@Override
	public String getLoginId() {
		// Returns null when no login provider is registered.
		H5LoginProvider loginProvider =
			(H5LoginProvider) H5Utils.getProvider(
				H5LoginProvider.class.getName());
		return loginProvider != null ? loginProvider.getLoginId() : null;
	}

	@Override
	public String getmDid() {
		return DeviceInfo.getInstance().getmDid();
	}

	@Override
	public boolean goToSchemeService(String url) {
		// The node-less overloads pass a null node into the node-taking forms.
		return goToSchemeService(null, url);
	}

	@Override
	public boolean goToSchemeService(String url, String sourceAppId,
	                                 String sourceAppVersion) {
		return goToSchemeService(null, url, sourceAppId, sourceAppVersion);
	}

	@Override
	public boolean goToSchemeService(String url, Bundle startParamBundle) {
		return goToSchemeService(null, url, startParamBundle);
	}

	@Override
	public boolean goToSchemeService(Node curNode, String url) {
		RVLogger.d("TinyInsideEnvProviderImpl",
		           "goToSchemeService:" + url);
		// With the inside-H5 toggle on, prefixed URLs follow the same path as the else branch. A
		// URL whose scheme matches the app scheme case-insensitively and carries a url query
		// parameter opens that inner URL as H5. It returns true even if starting the page throws.
		if (FeatureToggle3.isEnabled("ra_6325x_inside_h5_android")) {
			if (!TextUtils.isEmpty(url) && url.startsWith("alipay")) {
				// The URL is parsed before the excluded-prefix check; that prefix returns false,
				// meaning it is not handled here.
				Uri uri = H5UrlHelper.parseUrl(url);
				if (url.startsWith("alipaym://")) {
					return false;
				}
				if (isInsideHandledUrl(url)) {
					H5AppProxyUtil.goToSchemeService(curNode, uri);
					return true;
				}
				// Any other prefixed URL is handed to the system and reported as handled, whether
				// or not an activity actually starts.
				sendSchemeToSystem(uri);
				return true;
			} else if (!TextUtils.isEmpty(url)) {
				Uri uri = H5UrlHelper.parseUrl(url);
				if (uri != null && "dingtalk".equalsIgnoreCase(
					uri.getScheme())
				    && !TextUtils
					.isEmpty(uri.getQueryParameter("url"))) {
					String h5url =
						uri.getQueryParameter("url");
					RVLogger.d("TinyInsideEnvProviderImpl",
					           "goToSchemeService dingtalk h5url:"
					           + h5url);
					try {
						TinyHelper.startH5(h5url);
					} catch (Exception e) {
						RVLogger.e("TinyInsideEnvProviderImpl",
						           "goToSchemeService dingtalk h5url error:"
						           + h5url
						           + " "
						           + e.getMessage());
					}
					return true;
				}
			}
		} else if (!TextUtils.isEmpty(url) && url.startsWith("alipay")) {
			Uri uri = H5UrlHelper.parseUrl(url);
			if (url.startsWith("alipaym://")) {
				return false;
			}
			if (isInsideHandledUrl(url)) {
				H5AppProxyUtil.goToSchemeService(curNode, uri);
				return true;
			}
			sendSchemeToSystem(uri);
			return true;
		}
		return false;
	}

	private static boolean isInsideHandledUrl(String url) {
		// Decoding first lets percent-encoded startapp links pass the prefix check. The app id
		// from the scheme service must appear in the h5_canInsideHandleAppIds config array. A
		// missing service, an empty id or a missing array all give false.
		url = UrlUtils.decode(url);
		if (!url.startsWith("alipays://platformapi/startapp") &&
		    !url.startsWith("alipay://platformapi/startapp")) {
			return false;
		}
		String appId = null;
		SchemeService schemeService =
			(SchemeService) H5Utils.findServiceByInterface(
				SchemeService.class.getName());
		if (schemeService != null) {
			appId =
				schemeService.getAppId(H5UrlHelper.parseUrl(url));
		}
		if (!TextUtils.isEmpty(appId)) {
			JSONArray appIds =
				RVProxy.get(RVConfigService.class)
				       .getConfigJSONArray(
					       "h5_canInsideHandleAppIds");
			if (appIds != null) {
				return appIds.contains(appId);
			}
		}
		return false;
	}

	private static void sendSchemeToSystem(Uri uri) {
		// The intent starts only if some activity resolves it or the runtime allows scheme
		// activities; otherwise it is dropped silently, and start failures are only logged.
		Intent sendIntent = new Intent("android.intent.action.VIEW", uri);
		// Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
		// context.
		sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (sendIntent.resolveActivity(
			H5Environment.getContext()
			             .getPackageManager()) != null ||
		    RuntimeUtil.canStartSchemeActivity(H5Environment.getContext())) {
			try {
				H5Environment.startActivity(null, sendIntent);
				H5Log.d("TinyInsideEnvProviderImpl",
				        "sendSchemeToSystem sucess:" + uri);
			} catch (Exception e) {
				H5Log.e("TinyInsideEnvProviderImpl",
				        "sendSchemeToSystem fail:"
				        + uri
				        + " "
				        + e.getMessage());
			}
		}
	}

	/**
	 * The source app id and version are dropped before delegating.
	 */
	@Override
	public boolean goToSchemeService(Node curNode, String url,
	                                 String sourceAppId,
	                                 String sourceAppVersion) {
		return goToSchemeService(curNode, url);
	}

	@Override
	public boolean goToSchemeService(Node curNode, String url,
	                                 Bundle startParamBundle) {
		// This overload applies the prefix checks itself, with no toggle branch. For allow-listed
		// URLs with a bundle, it forwards only the external-start flag, the url and, when
		// non-empty, the share token and source package. Without a bundle, it falls back to the
		// (Node, String) form, which repeats the checks.
		if (TextUtils.isEmpty(url) || !url.startsWith("alipay")) {
			return false;
		}
		if (url.startsWith("alipaym://")) {
			return false;
		}
		Uri uri = H5UrlHelper.parseUrl(url);
		if (isInsideHandledUrl(url)) {
			if (startParamBundle != null) {
				boolean isOriginStartFromExternal =
					H5Utils.getBoolean(startParamBundle,
					                   "isOriginStartFromExternal",
					                   false);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isOriginStartFromExternal",
				                  isOriginStartFromExternal);
				bundle.putString("url",
				                 H5Utils.getString(startParamBundle,
				                                   "url"));
				if (!TextUtils.isEmpty(
					H5Utils.getString(startParamBundle,
					                  "sceneparams_sharetoken"))) {
					bundle.putString("sceneparams_sharetoken",
					                 H5Utils.getString(startParamBundle,
					                                   "sceneparams_sharetoken"));
				}
				if (!TextUtils.isEmpty(
					H5Utils.getString(startParamBundle,
					                  "sourcePackageName"))) {
					bundle.putString("sourcePackageName",
					                 H5Utils.getString(startParamBundle,
					                                   "sourcePackageName"));
				}
				H5AppProxyUtil.goToSchemeService(curNode, uri, bundle);
				return true;
			}
			H5Log.d("TinyInsideEnvProviderImpl",
			        "bundle == null, return");
			return goToSchemeService(curNode, url);
		}
		sendSchemeToSystem(uri);
		return true;
	}

	@Override
	public String getSnapshotJsapiSavePath() {
		return "/DCIM/Dingtalk/";
	}

	/**
	 * 是否校验外部scheme
	 *
	 * @return true:校验，false:不校验
	 */
	@Override
	public boolean isOuterSchemeNeedVerify(String url) {
		// Verification is off for every URL, and verifyOuterScheme below is empty and never calls
		// its callback.
		return false;
	}

	/**
	 * 外部scheme验证
	 */
	@Override
	public void verifyOuterScheme(Uri uri,
	                              H5schemeVerifyCallback callback,
	                              int timeOut) {

	}

	@Override
	public boolean updateStagesForTool() {
		return false;
	}
}
