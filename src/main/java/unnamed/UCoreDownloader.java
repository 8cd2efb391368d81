/*
 * Manages the UC web core. setupUCore points a SetupTask at the core library shipped in
 * nativeLibraryDir. setupDownloadTask adds a hot-update URL and a Wi-Fi check to that task, and
 * downloadCore starts an update directly through UCCore.updateUCCore. Both update paths read the
 * remote config ga_655x_hot_core_android through getDownloadConfig, which also refreshes the
 * mustWifi value that wifiChecker reads, and they go ahead only when the config's "enable" field
 * is exactly "true". listenDownloadSwitch calls downloadCore on each change of that key. The
 * downloading flag stops a second downloadCore while an update is in progress.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.ariver.TheOneLauncher;
import com.alibaba.lightapp.runtime.monitor.RuntimeTrace;
import com.uc.webview.export.extension.UCCore;
import com.uc.webview.export.utility.SetupTask;

import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * UC Core的下载管理
 */
public final class UCoreDownloader {

	// 配置 ga_655x_hot_core_android 中的 mustWifi 值
	private static String mustWifi;

	// 下载任务是不是已经在下载
	private static volatile boolean downloading;

	// mustWifi 为 "true" 时只允许在wifi下下载，否则都允许
	private static Callable<Boolean> wifiChecker = new Callable<Boolean>() {
		// Returns isWifi only when mustWifi is exactly "true"; any other value, including null or
		// "TRUE" (the match is case-sensitive), allows the download on any network.
		@Override
		public Boolean call() throws Exception {
			// Wi-Fi state is read and traced on every call, even when mustWifi does not require
			// it.
			boolean isWifi = ActivityUtils2.isWifiConnected(AppContextHolder3.getInstance().getContext());
			RuntimeTrace.trace("UCCore", null, "download, mustWifi =", mustWifi, ", isWifi =", isWifi);

			if (TextUtils.equals("true", mustWifi)) {
				return isWifi;
			} else {
				return true;
			}
		}
	};

	/**
	 * Returns the value passed in; the callbacks use it to mark whether an update is in progress.
	 */
	public static boolean setDownloading(boolean downloading) {
		UCoreDownloader.downloading = downloading;
		return downloading;
	}

	public static void setupUCore(Context context, SetupTask setupTask) {
		// A null context or task skips the setup with only a trace.
		if (context == null || setupTask == null) {
			RuntimeTrace.trace("UCCore", null, "setupFile", "context is null or setupTask is null");
			return;
		}
		
		// 设置core文件
		setupTask.setup("ucmZipFile",
				StringUtils4.concat(context.getApplicationInfo().nativeLibraryDir, "/libWebViewCore_7z_uc.so"));

		// The name given to the launcher is the same file name appended to nativeLibraryDir above.
		TheOneLauncher.getInstance().setUCCoreName("/libWebViewCore_7z_uc.so");
		RuntimeTrace.trace("UCCore", null, "setupFileV2:" + "/libWebViewCore_7z_uc.so");
	}

	public static void listenDownloadSwitch() {
		// 监听是否要热更新
		GaeaConfigInterface.getInstance().registerListener(Module.HYBRID.getValue(), "ga_655x_hot_core_android", new ConfigChangeListener() {
			@Override
			public void onChanged(String namespace, String key, String value) {
				// The changed value itself is ignored; downloadCore reads the config again.
				RuntimeTrace.trace("UCCore", null, "download switch recv, key =", key, ", value =", value);
				downloadCore();
			}
		});
	}

	/**
	 * Returns null when the config string is empty or parsing throws; in those cases mustWifi
	 * keeps its previous value.
	 */
	private static JSONObject getDownloadConfig() {
		// 获取是否要热更新的配置，开关+下载链接
		String response = FeatureToggle3.getConfig("ga_655x_hot_core_android", "");
		JSONObject cfg = null;
		try {
			if (!TextUtils.isEmpty(response)) {
				cfg = FastJsonUtils.parseObject(response);
				mustWifi = cfg.getString("mustWifi");
			}

		} catch (Throwable throwable) {
			RuntimeTrace.trace("UCCore", null, "getDownloadCoreConfig throws", throwable.getMessage());
		}

		RuntimeTrace.trace("UCCore", null, "getDownloadCoreConfig, cfg =", cfg);
		return cfg;
	}

	@SuppressWarnings("unchecked")
	public static void setupDownloadTask(SetupTask setupTask) {
		// setup中添加热更新的配置
		JSONObject downloadCfg = getDownloadConfig();
		// The update URL and the Wi-Fi checker are added only when "enable" is the string "true";
		// otherwise the task is left unchanged.
		if (downloadCfg != null && TextUtils.equals("true", downloadCfg.getString("enable"))) {
			((SetupTask) setupTask.setup("ucmUpdUrl",
					getDownloadUrl(downloadCfg, "addDownloadIfNeeded")))
					.setup("dlChecker", wifiChecker);
		}
	}

	/**
	 * synchronized makes the check of downloading and the later setDownloading(true) one step
	 * among concurrent callers; the callbacks change the volatile flag outside the lock.
	 */
	public synchronized static void downloadCore() {
		// 主动触发热更新
		if (downloading) {
			RuntimeTrace.trace("UCCore", null, "downloadCore is downloading");
			return;
		}

		JSONObject downloadCfg = getDownloadConfig();
		if (downloadCfg != null && TextUtils.equals("true", downloadCfg.getString("enable"))) {
			// Each callback is stored under an event name: exception, success and failed clear
			// downloading, progress sets it again, and switch only traces.
			@SuppressWarnings("unchecked")
			HashMap<String, ValueCallback> callbacks = new HashMap<String, ValueCallback>() {
				{
					put("exception", new ValueCallback() {
						@Override
						public void onReceiveValue(Object param) {
							setDownloading(false);
							RuntimeTrace.trace("UCCore", null, "downloadCore exception", param);
						}
					});
					put("success", new ValueCallback() {
						@Override
						public void onReceiveValue(Object param) {
							setDownloading(false);
							RuntimeTrace.trace("UCCore", null, "downloadCore success", param);
						}
					});
					put("progress", new ValueCallback() {
						@Override
						public void onReceiveValue(Object param) {
							setDownloading(true);
							RuntimeTrace.trace("UCCore", null, "downloadCore progress", param);
						}
					});
					put("failed", new ValueCallback() {
						@Override
						public void onReceiveValue(Object param) {
							setDownloading(false);
							RuntimeTrace.trace("UCCore", null, "downloadCore failed", param);
						}
					});
					put("switch", new ValueCallback() {
						@Override
						public void onReceiveValue(Object param) {
							RuntimeTrace.trace("UCCore", null, "downloadCore switch", param);
						}
					});
				}
			};

			@SuppressWarnings("unchecked")
			HashMap<String, Object> options = new HashMap<String, Object>() {
				{
					// The two resource keys from UCoreConfig are passed as provided_keys.
					put("provided_keys", UCoreConfig.coreKeys);
				}
			};

			String downloadUrl = getDownloadUrl(downloadCfg, "downloadCore");
			// The flag is set before the update starts, so a downloadCore call that arrives while
			// the update runs returns at the downloading check.
			setDownloading(true);
			UCCore.updateUCCore(
					AppContextHolder3.getInstance().getContext(),
					downloadUrl,
					wifiChecker,
					callbacks,
					options);
		}
	}

	/**
	 * The key depends on mode and process width: release on a 64-bit process reads url64, while a
	 * debug 32-bit process reads url32d; a missing key yields null.
	 */
	private static String getDownloadUrl(JSONObject config, String from) {
		// 从配置中获取下载地址
		final boolean release = Doraemon.getRunningMode() == Doraemon.MODE_RELEASE;
		if (release) {
			// 正式环境
			if (ActivityUtils2.is64BitProcess()) {
				String url = config.getString("url64");
				RuntimeTrace.trace("UCCore", null, from, "getDownloadUrlFromCfg url64 =", url);
				return url;
			} else {
				String url = config.getString("url32");
				RuntimeTrace.trace("UCCore", null, from, "getDownloadUrlFromCfg url32 =", url);
				return url;
			}
		} else {
			// 测试环境
			if (ActivityUtils2.is64BitProcess()) {
				String url = config.getString("url64d");
				RuntimeTrace.trace("UCCore", null, from, "getDownloadUrlFromCfg url64d =", url);
				return url;
			} else {
				String url = config.getString("url32d");
				RuntimeTrace.trace("UCCore", null, from, "getDownloadUrlFromCfg url32d =", url);
				return url;
			}
		}
	}
}
