/*
 * Holds the protocol's feature switches as lazily cached static flags. Most is* getters read their
 * key once, mostly from AppContextProvider's switch store and a few through the installed
 * BaseLWPSwitchProvider under domain "general". They turn "1" into true and anything else into
 * false, then keep the result in a volatile Boolean field. Setters never touch those fields: they
 * only record string values in injectedOverrides, which injectSetup pushes to AppContextProvider
 * in one batch. The expected order is injectStart, the setters, injectSetup, then the getters; a
 * getter that has already run keeps its cached value.
 */
package com.selrovel.protocol;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selrovel.protocol.android.AppContextProvider;
import com.selrovel.protocol.android.ServerConfig;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class LWPSwitch {
	public static String logTag = "LWPSwitch";
	/**
	 * Source for readBooleanSwitch and readStringSwitch. While it is null those readers fall back,
	 * and the getters built on them cache whatever they got, so it has to be installed before the
	 * first such getter runs.
	 */
	public static volatile BaseLWPSwitchProvider switchProvider;
	// Overrides collected between injectStart() and injectSetup()
	public static Map<String, String> injectedOverrides;
	/**
	 * Each Boolean cache below stays null until its getter first runs. Null means "not read yet"
	 * rather than false, which is why these fields are boxed.
	 */
	public static volatile Boolean connFdOOMFix;
	public static volatile Boolean sendMsgOpt;
	public static volatile Boolean quicRouterV4Enable;
	public static volatile Boolean quicTraceServiceEnable;
	public static volatile Boolean vipTimeoutOpt;
	public static volatile Boolean quicLazyBuildOpt;
	/**
	 * Parsed from the provider string on first read. It stays null, and is read again on every
	 * call, while that string is empty.
	 */
	public static Map<String, ServerConfig> quicLongLinkRpcServers;
	public static volatile Boolean multiProcessEnable;
	public static volatile Boolean tokenRequiredOpt;
	public static volatile Boolean tokenChangeOpt;
	public static volatile Boolean messageIpcOpt;
	public static volatile Boolean flowControlMultiProcessOpt;
	public static volatile Boolean slaverConnectionOpt;
	public static volatile Boolean ipcCallFrequencyOpt;
	public static volatile Boolean slaverRouteOpt;
	public static volatile Boolean unknownCacheRouteOpt;
	public static volatile Boolean ipcAnrOpt;
	public static volatile Boolean serviceAlarmOpt;
	public static volatile Boolean appAliveAlarmOpt;
	public static volatile Boolean ipcNotifyOpt;
	public static volatile Boolean asyncExecuteOpt;
	public static volatile Boolean routeSaveOpt;
	public static volatile Boolean stackStrategySwitch;
	public static volatile Boolean rttDetectEnable;
	public static volatile Boolean connectPause;
	public static volatile Boolean lwpState;
	public static volatile Boolean mobanFrameworkEnable;
	public static volatile Boolean backupRequest;
	/**
	 * Cached from lwp_backup_timeout_v2. getBackupTimeout replaces any value of zero or less with
	 * 1000.
	 */
	public static volatile Long backupTimeout;
	/**
	 * Cached result of loadBackupServers. It stays null while lwp_backup_svr_config is empty, so
	 * the key is read again on later calls.
	 */
	public static Map<String, ServerConfig> backupServers;
	public static volatile Boolean backupStrategyOpt;
	public static volatile Boolean progressiveConn;
	public static volatile Boolean proConnRetreat;
	public static volatile Boolean smartHeartbeatOpt;
	public static volatile Boolean foregroundSmartHeartOpt;
	public static volatile Boolean vipScheduleOpt;
	public static volatile Boolean tranIdOpt;
	public static volatile Boolean threadOomFix;
	public static volatile Boolean aladdinRefresh;
	public static volatile Boolean backupAllNet;
	public static volatile Boolean samsungHeartbeatOpt;
	public static volatile Boolean quicLongLinkOpt;
	public static volatile Boolean quicUpgradeOpt;

	/**
	 * Reads lwp_message_ipc_opt once with default "0", so an absent key means off. The null check
	 * and the assignment are not locked, so two first callers may each read the store.
	 */
	public static boolean isMessageIpcOpt() {
		if (messageIpcOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_message_ipc_opt", "0");
			messageIpcOpt = parseSwitchFlag(switchValue);
		}
		return messageIpcOpt;
	}

	/**
	 * Has an effect only after injectStart. Before that the map is null and the value is dropped.
	 * It never updates messageIpcOpt, so a value already cached by isMessageIpcOpt stays as it is.
	 */
	public static void setMessageIPCOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_message_ipc_opt", toSwitchValue(x));
		}
	}


	public static void setIpcCallFrequencyOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_ipc_call_frequency_opt", toSwitchValue(x));
		}
	}


	/**
	 * Same lazy pattern with default "0". The key is written by setLwpAppAliveAlarmOpt.
	 */
	public static boolean isAppAliveAlarmOpt() {
		if (appAliveAlarmOpt == null) {
			appAliveAlarmOpt = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_app_alive_alarm_opt", "0"));
		}
		return appAliveAlarmOpt;
	}

	public static void setLwpAppAliveAlarmOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_app_alive_alarm_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Unlike most switches this one defaults to "1", so it is on unless the store holds some other
	 * value. The first read is logged only when AppContextProvider reports debug.
	 */
	public static boolean isQuicTraceServiceEnable() {
		if (null == quicTraceServiceEnable) {
			quicTraceServiceEnable = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_quic_trace_service_enable", "1"));
			if (AppContextProvider.isDebug()) {
				Log.e(logTag, "isEnableQuicTraceService: " + quicTraceServiceEnable);
			}
		}
		return quicTraceServiceEnable;
	}

	public static void setEnableQuicTraceService(boolean enable) {
		if (AppContextProvider.isDebug()) {
			Log.e(logTag, "setEnableQuicTraceService: " + enable);
		}
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_quic_trace_service_enable", toSwitchValue(enable));
		}
	}

	/**
	 * Defaults to "0" (off). The first read is logged in debug mode like the trace-service switch
	 * above.
	 */
	public static boolean isEnableQuicRouterForceIPv4() {
		if (quicRouterV4Enable == null) {
			quicRouterV4Enable = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_quic_router_v4_enable", "0"));
			if (AppContextProvider.isDebug()) {
				Log.e(logTag, "isEnableQuicRouterForceIPv4: " + quicRouterV4Enable);
			}
		}
		return quicRouterV4Enable;
	}

	public static void setEnableQuicRouterForceIPv4(boolean enable) {
		if (AppContextProvider.isDebug()) {
			Log.e(logTag, "setEnableQuicRouterForceIPv4: " + enable);
		}
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_quic_router_v4_enable", toSwitchValue(enable));
		}
	}

	/**
	 * The key read here is exactly the one setLwpIpcNotifyOpt writes, spelling included.
	 */
	public static boolean isIpcNotifyOpt() {
		if (ipcNotifyOpt == null) {
			ipcNotifyOpt = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_ipc_notitfy_opt", "0"));
		}
		return ipcNotifyOpt;
	}

	public static void setLwpIpcNotifyOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_ipc_notitfy_opt", toSwitchValue(enable));
		}
	}

	/**
	 * The result is false below API 21 (LOLLIPOP) whatever the switch says, while backupRequest
	 * keeps the raw switch value.
	 */
	public static boolean isBackupRequestSupport() {
		if (backupRequest == null) {
			backupRequest = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_backup_request_v2", "0"));
		}
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && backupRequest;
	}

	/**
	 * Stores the number as decimal text, e.g. 1500 becomes "1500", which getBackupTimeout later
	 * parses from the same key.
	 */
	public static void setLwpBackupReqTimeout(final long x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_backup_timeout_v2", String.valueOf(x));
		}
	}

	public static void setLwpBackupReqSupport(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_backup_request_v2", toSwitchValue(x));
		}
	}

	/**
	 * Key written by setLwpAllNetBackup. Default "0".
	 */
	public static boolean isAllNetBackup() {
		if (backupAllNet == null) {
			backupAllNet = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_backup_all_net", "0"));
		}
		return backupAllNet;
	}

	public static boolean isServiceAlarmOpt() {
		if (serviceAlarmOpt == null) {
			serviceAlarmOpt = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_service_alarm_opt", "0"));
		}
		return serviceAlarmOpt;
	}

	public static void setLwpServiceAlarmOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_service_alarm_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Replaces any earlier map, so overrides recorded but not yet flushed by injectSetup are
	 * thrown away.
	 */
	public static void injectStart() {
		injectedOverrides = new HashMap<String, String>();
	}

	/**
	 * Flushes the batch to AppContextProvider, then empties the map but keeps it non-null, so
	 * later setters keep recording until the next flush. A null or empty map writes nothing.
	 * Getters that have already cached a value do not see the flushed overrides.
	 */
	public static void injectSetup() {
		if (null != injectedOverrides && (!injectedOverrides.isEmpty())) {
			AppContextProvider.putSwitchValues(injectedOverrides);
			injectedOverrides.clear();
		}
	}

	public static void setSwitchProvider(final BaseLWPSwitchProvider x) {
		switchProvider = x;
	}

	public static void setUnknownCacheRouteOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_unknown_cache_route_opt", toSwitchValue(x));
		}
	}
	/**
	 * Cached from lwp_unknown_cache_route_opt, which setUnknownCacheRouteOpt writes.
	 */
	public static boolean isUnknownCacheRouteOpt() {
		if (unknownCacheRouteOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_unknown_cache_route_opt", "0");
			unknownCacheRouteOpt = parseSwitchFlag(switchValue);
		}
		return unknownCacheRouteOpt;
	}
	public static void setSlaverRouteOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_slaver_route_opt", toSwitchValue(x));
		}
	}
	public static boolean isSlaverRouteOpt() {
		if (slaverRouteOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_slaver_route_opt", "0");
			slaverRouteOpt = parseSwitchFlag(switchValue);
		}
		return slaverRouteOpt;
	}

	public static boolean isAladdinRefresh() {
		if (null == aladdinRefresh) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_aladdin_refresh", "0");
			aladdinRefresh = parseSwitchFlag(switchValue);
		}
		return aladdinRefresh;
	}

	/**
	 * Default "0". setSupportMultiProcess writes the same key.
	 */
	public static boolean isMultiProcessEnable() {
		if (multiProcessEnable == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_support_multi_process_enable", "0");
			multiProcessEnable = parseSwitchFlag(switchValue);
		}
		return multiProcessEnable;
	}
	public static void setSupportMultiProcess(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_support_multi_process_enable", toSwitchValue(x));
		}
	}

	/**
	 * As with isBackupRequestSupport, the API-21 check is applied on every call and is not stored
	 * in quicLongLinkOpt.
	 */
	public static boolean isQuicLongLinkOpt() {
		if (quicLongLinkOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_quic_long_link_opt", "0");
			quicLongLinkOpt = parseSwitchFlag(switchValue);
		}
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && quicLongLinkOpt;
	}


	/**
	 * Reads its string through the switch provider (domain "general"), not through
	 * AppContextProvider. With no provider, or with an empty value, the method returns null and
	 * tries again on the next call.
	 */
	public static Map<String, ServerConfig> getQuicLongLinkRpcServers() {
		if (quicLongLinkRpcServers == null) {
			String quicLongLinkHosts = readStringSwitch("lwp_quic_long_link_rpc_opt_android", "");
			if (!TextUtils.isEmpty(quicLongLinkHosts)) {
				quicLongLinkRpcServers = ServerConfig.Companion.parse(quicLongLinkHosts);
			}
		}
		return quicLongLinkRpcServers;
	}


	/**
	 * Returns false for an empty host, when no server map exists, or when the lookup throws.
	 * Otherwise the answer is ServerConfig's contains check against the map.
	 */
	public static boolean isInQuicLongLinkRpcServers(String host) {
		if (TextUtils.isEmpty(host)) {
			return false;
		}

		try {
			Map<String, ServerConfig> servers = getQuicLongLinkRpcServers();
			if (servers != null) {
				return ServerConfig.Companion.contains(servers, host);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Double-checked locking on the class. The volatile field lets the unlocked null test see a
	 * value another thread stored, and the second test inside the lock stops a repeat read. The
	 * default is true, but readBooleanSwitch returns false when no provider is set, and that false
	 * is then cached.
	 */
	public static boolean isQuicLazyBuildOpt() {
		if (quicLazyBuildOpt == null) {
			synchronized (LWPSwitch.class) {
				if (quicLazyBuildOpt == null) {
					quicLazyBuildOpt = readBooleanSwitch("lwp_quic_lazy_build_opt_android", true);
				}
			}
		}
		return quicLazyBuildOpt;
	}

	/**
	 * Writes the key that isQuicUpgradeOpt reads.
	 */
	public static void setQuicUpgradeOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_quic_upgrade_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Writes lwp_quic_long_link_opt, the key read by isQuicLongLinkOpt, and not the RPC server
	 * list read by getQuicLongLinkRpcServers.
	 */
	public static void setQuicLongLinkSupport(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_quic_long_link_opt", toSwitchValue(enable));
		}
	}

	public static void setLwpTranIdSupport(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_tran_id_opt", toSwitchValue(x));
		}
	}

	public static boolean isTranIdOpt() {
		if (tranIdOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_tran_id_opt", "0");
			tranIdOpt = parseSwitchFlag(switchValue);
		}
		return tranIdOpt;
	}

	public static void setLwpIpcAnrOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_ipc_anr_opt", toSwitchValue(x));
		}
	}

	/**
	 * Key written by setLwpIpcAnrOpt. Default "0".
	 */
	public static boolean isIpcAnrOpt() {
		if (ipcAnrOpt == null) {
			ipcAnrOpt = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_ipc_anr_opt", "0"));
		}
		return ipcAnrOpt;
	}

	public static void setTokenRequiredOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_token_required_opt", toSwitchValue(x));
		}
	}


	/**
	 * Default "0". The key is written by setLwpNetStatOpt.
	 */
	public static boolean isLwpState() {
		if (lwpState == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_state", "0");
			lwpState = parseSwitchFlag(switchValue);
		}
		return lwpState;
	}

	/**
	 * Writes the lwp_state key that isLwpState reads, although the method names differ.
	 */
	public static void setLwpNetStatOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_state", toSwitchValue(enable));
		}
	}

	/**
	 * Writes vip_schedule_opt, which has no lwp_ prefix. isVipScheduleOpt reads that same key.
	 */
	public static void setLwpVipScheduleOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("vip_schedule_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Defaults to "1", so pausing is on unless the store holds another value.
	 */
	public static boolean isConnectPause() {
		if (connectPause == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_connect_pause", "1");
			connectPause = parseSwitchFlag(switchValue);
		}
		return connectPause;
	}
	
	public static void setLwpPauseEnable(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_connect_pause", toSwitchValue(enable));
		}
	}
	
	public static boolean isMobanFrameworkEnable() {
		if (null == mobanFrameworkEnable) {
			String switchValue = AppContextProvider.getSwitchValue("moban_framework_enable", "0");
			mobanFrameworkEnable = parseSwitchFlag(switchValue);
		}
		return mobanFrameworkEnable;
	}
	public static void setMobanFrameworkEnable(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("moban_framework_enable", toSwitchValue(enable));
		}
	}

	/**
	 * Key written by setProgressiveConnectRetreat. It is kept separately from progressive_conn.
	 */
	public static boolean isProConnRetreat() {
		if (proConnRetreat == null) {
			String switchValue = AppContextProvider.getSwitchValue("pro_conn_retreat", "0");
			proConnRetreat = parseSwitchFlag(switchValue);
		}
		return proConnRetreat;
	}
	
	public static void setProgressiveConnectRetreat(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("pro_conn_retreat", toSwitchValue(enable));
		}
	}

	public static boolean isProgressiveConn() {
		if (progressiveConn == null) {
			String switchValue = AppContextProvider.getSwitchValue("progressive_conn", "0");
			progressiveConn = parseSwitchFlag(switchValue);
		}
		return progressiveConn;
	}
	
	public static void setProgressiveConnect(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("progressive_conn", toSwitchValue(enable));
		}
	}
	
	/**
	 * Cached in connFdOOMFix from lwp_quic_fd_oom_fix_opt. The setter is setQuicConnFdOOMFix.
	 */
	public static boolean isQuicFdOomFix() {
		if (connFdOOMFix == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_quic_fd_oom_fix_opt", "0");
			connFdOOMFix = parseSwitchFlag(switchValue);
		}
		return connFdOOMFix;
	}
	
	public static void setQuicConnFdOOMFix(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_quic_fd_oom_fix_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Same double-checked pattern as isQuicLazyBuildOpt with default true. If it is called before
	 * setSwitchProvider, it caches false.
	 */
	public static boolean isRttDetectEnable() {
		if (null == rttDetectEnable) {
			synchronized (LWPSwitch.class) {
				if (null == rttDetectEnable) {
					rttDetectEnable = readBooleanSwitch("lwp_rtt_detect_enable", true);
				}
			}
		}
		return rttDetectEnable;
	}

	/**
	 * Key written by setSmartHeartBeatOpt. Default "0".
	 */
	public static boolean isSmartHeartbeatEnable() {
		if (null == smartHeartbeatOpt) {
			String switchValue = AppContextProvider.getSwitchValue("smart_heartbeat_opt", "0");
			smartHeartbeatOpt = parseSwitchFlag(switchValue);
		}
		return smartHeartbeatOpt;
	}

	public static boolean isForegroundSmartHeartEnable() {
		if (null == foregroundSmartHeartOpt) {
			String switchValue = AppContextProvider.getSwitchValue("foreground_smart_heart_opt", "0");
			foregroundSmartHeartOpt = parseSwitchFlag(switchValue);
		}
		return foregroundSmartHeartOpt;
	}

	/**
	 * Key written by setSamsungHeartbeatOpt. Default "0".
	 */
	public static boolean isSamsungHeartbeatEnable() {
		if (null == samsungHeartbeatOpt) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_samsung_heartbeat_opt", "0");
			samsungHeartbeatOpt = parseSwitchFlag(switchValue);
		}
		return samsungHeartbeatOpt;
	}

	/**
	 * Defaults to "1" (on). setStrategySwitch writes the same key.
	 */
	public static boolean isStackStrategySwitch() {
		if (null == stackStrategySwitch) {
			String switchValue = AppContextProvider.getSwitchValue("stack_strategy_switch_v2", "1");
			stackStrategySwitch = parseSwitchFlag(switchValue);
		}
		return stackStrategySwitch;
	}

	public static void setStrategySwitch(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("stack_strategy_switch_v2", toSwitchValue(enable));
		}
	}

	/**
	 * Provider-backed and double-checked like isQuicLazyBuildOpt. The default is false, so the
	 * switch reads as off both without a provider and when the provider falls back to the default.
	 */
	public static boolean isAsyncExecuteOpt() {
		if (null == asyncExecuteOpt) {
			synchronized (LWPSwitch.class) {
				if (null == asyncExecuteOpt) {
					asyncExecuteOpt = readBooleanSwitch("lwp_async_execute_opt_v2", false);
				}
			}
		}
		return asyncExecuteOpt;
	}

	/**
	 * Key written by setFlowControlForMultiProcessOpt.
	 */
	public static boolean isFlowControlMultiProcessOpt() {
		if (null == flowControlMultiProcessOpt) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_flow_control_multi_process_opt", "0");
			flowControlMultiProcessOpt = parseSwitchFlag(switchValue);
		}
		return flowControlMultiProcessOpt;
	}

	public static void setFlowControlForMultiProcessOpt(boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_flow_control_multi_process_opt", toSwitchValue(enable));
		}
	}

	public static boolean isQuicUpgradeOpt() {
		if (quicUpgradeOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_quic_upgrade_opt", "0");
			quicUpgradeOpt = parseSwitchFlag(switchValue);
		}
		return quicUpgradeOpt;
	}

	/**
	 * 获取流控配置信息
	 */
	public static String getFlowControlConfig() {
		// Not cached: each call reads the store again, with "" as the default.
		String flowControConfig = AppContextProvider.getSwitchValue("lwp_flow_control_config", "");
		return flowControConfig;
	}
	/** 设置流控配置信息 */
	public static void setFlowControlConfig(String config) {
		// Stores config as given, without "1"/"0" conversion. A null config becomes a null map
		// value, which HashMap accepts.
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_flow_control_config", config);
		}
	}
	
	public static void setTokenChangeOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_token_change_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Key written by setTokenChangeOpt. Default "0".
	 */
	public static boolean isTokenChangeOpt() {
		if (tokenChangeOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_token_change_opt", "0");
			tokenChangeOpt = parseSwitchFlag(switchValue);
		}
		return tokenChangeOpt;
	}

	public static boolean isTokenRequiredOpt() {
		if (tokenRequiredOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_token_required_opt", "0");
			tokenRequiredOpt = parseSwitchFlag(switchValue);
		}
		return tokenRequiredOpt;
	}

	/**
	 * Key written by setLwpThreadOOMFix. Default "0".
	 */
	public static boolean isThreadOomFix() {
		if (threadOomFix == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_thread_oom_fix", "0");
			threadOomFix = parseSwitchFlag(switchValue);
		}
		return threadOomFix;
	}

	public static void setLwpThreadOOMFix(boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_thread_oom_fix", toSwitchValue(x));
		}
	}

	public static void setSendMsgOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_send_msg_opt", toSwitchValue(enable));
		}
	}

	public static void setSlaverConnectionOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_slaver_connection_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Key written by setSlaverConnectionOpt. Default "0".
	 */
	public static boolean isSlaverConnectionOpt() {
		if (slaverConnectionOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_slaver_connection_opt", "0");
			slaverConnectionOpt = parseSwitchFlag(switchValue);
		}
		return slaverConnectionOpt;
	}

	public static boolean isSendMsgOpt() {
		if (sendMsgOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_send_msg_opt", "0");
			sendMsgOpt = parseSwitchFlag(switchValue);
		}
		return sendMsgOpt;
	}

	public static void setVipTimeoutOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_vip_timeout_opt", toSwitchValue(enable));
		}
	}

	/**
	 * Key written by setVipTimeoutOpt. Default "0".
	 */
	public static boolean isVipTimeoutOpt() {
		if (vipTimeoutOpt == null) {
			vipTimeoutOpt = parseSwitchFlag(AppContextProvider.getSwitchValue("lwp_vip_timeout_opt", "0"));
		}
		return vipTimeoutOpt;
	}

	public static boolean isVipScheduleOpt() {
		if (vipScheduleOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("vip_schedule_opt", "0");
			vipScheduleOpt = parseSwitchFlag(switchValue);
		}
		return vipScheduleOpt;
	}

	public static void setSmartHeartBeatOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("smart_heartbeat_opt", toSwitchValue(enable));
		}
	}

	public static void setAladdinRefreshOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_aladdin_refresh", toSwitchValue(enable));
		}
	}
	
	public static void setForegroundHeartBeatOpt(final boolean enable) {
		if (null != injectedOverrides) {
			injectedOverrides.put("foreground_smart_heart_opt", toSwitchValue(enable));
		}
	}

	public static boolean isIpcCallFrequencyOpt() {
		if (ipcCallFrequencyOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_ipc_call_frequency_opt", "0");
			ipcCallFrequencyOpt = parseSwitchFlag(switchValue);
		}
		return ipcCallFrequencyOpt;
	}

	/**
	 * Provider-backed, double-checked, default false.
	 */
	public static boolean isRouteSaveOpt() {
		if (routeSaveOpt == null) {
			synchronized (LWPSwitch.class) {
				if (routeSaveOpt == null) {
					routeSaveOpt = readBooleanSwitch("lwp_route_save_opt", false);
				}
			}
		}
		return routeSaveOpt;
	}

	/**
	 * Not cached: reads and parses lwp_backup_svr_config on every call. An empty value gives null,
	 * not an empty map. getBackupServers is the caching entry point.
	 */
	public static Map<String, ServerConfig> loadBackupServers() {
		String backupHosts = AppContextProvider.getSwitchValue("lwp_backup_svr_config", "");
		Map<String, ServerConfig> result = null;
		if (!TextUtils.isEmpty(backupHosts)) {
			result = ServerConfig.Companion.parse(backupHosts);
		} 

		return result;
	}

	/**
	 * The key is parsed only once, but the floor is checked on every call. E.g. "500" gives 500,
	 * while "-5" or "0" gives 1000, and that 1000 is written back to the cache.
	 */
	public static long getBackupTimeout() {
		if (backupTimeout == null) {
			String timeout = AppContextProvider.getSwitchValue("lwp_backup_timeout_v2", "");
			backupTimeout = StringUtils.toLong(timeout);
		}
		if (backupTimeout <= 0) {
			backupTimeout = 1000L;
		}
		return backupTimeout;
	}

	/**
	 * Starts from the global timeout and switches to ServerConfig's per-host value when that value
	 * is 0 or more. An empty host, no server map, a negative host value or an exception keeps the
	 * global value. E.g. global 1000 with host value 300 gives 300, and host value -1 gives 1000.
	 * A host value of 0 is accepted here, unlike the global floor.
	 */
	public static long getBackupTimeoutFor(String host) {
		long timeout = getBackupTimeout();
		if (TextUtils.isEmpty(host)) {
			return timeout;
		}

		try {
			Map<String, ServerConfig> servers = getBackupServers();
			if (servers != null) {
				long hostTimeout = ServerConfig.Companion.getTimeout(servers, host);
				if (hostTimeout >= 0) {
					timeout = hostTimeout;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return timeout;
	}

	/**
	 * Same checks as isInQuicLongLinkRpcServers, but against the backup server map.
	 */
	public static boolean isInBackupServers(String host) {
		if (TextUtils.isEmpty(host)) {
			return false;
		}

		try {
			Map<String, ServerConfig> servers = getBackupServers();
			if (servers != null) {
				return ServerConfig.Companion.contains(servers, host);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static void setSamsungHeartbeatOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_samsung_heartbeat_opt", toSwitchValue(x));
		}
	}

	/**
	 * Caches the parsed map. A null result is not remembered, so the store is read again on each
	 * call until a config appears.
	 */
	public static Map<String, ServerConfig> getBackupServers() {
		if (backupServers == null) {
			backupServers = loadBackupServers();
		}
		return backupServers;
	}

	public static BaseLWPSwitchProvider getSwitchProvider() {
		return switchProvider;
	}

	public static void setLwpDualRouteOpt(final boolean x) {
	}

	/**
	 * Raw server string consumed by loadBackupServers. Once getBackupServers has cached a non-null
	 * map, a later value is not picked up.
	 */
	public static void setLwpBackupReqConfig(final String x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_backup_svr_config", x);
		}
	}

	public static void setLwpBackupReqStrategyOpt(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_backup_strategy_opt", toSwitchValue(x));
		}
	}

	/**
	 * Key written by setLwpBackupReqStrategyOpt. Default "0".
	 */
	public static boolean isBackupStrategyOpt() {
		if (backupStrategyOpt == null) {
			String switchValue = AppContextProvider.getSwitchValue("lwp_backup_strategy_opt", "0");
			backupStrategyOpt = parseSwitchFlag(switchValue);
		}
		return backupStrategyOpt;
	}

	public static void setLwpAllNetBackup(final boolean x) {
		if (null != injectedOverrides) {
			injectedOverrides.put("lwp_backup_all_net", toSwitchValue(x));
		}
	}

	public static boolean isEnabledByDefault() {
		return true;
	}

	public static void setIPv6SelectFirstly(final boolean x) {
	}

	public static void setIPv6RouterSupport(boolean x) {
	}

	public static void setIPv6QuickApply(final boolean x) {
	}

	public static void setFileUploadOpt(final boolean x) {
	}

	public static void setFlowControlV2Enable(final boolean x) {
	}

	/**
	 * Encoding used by the boolean setters. parseSwitchFlag reverses it for these two strings.
	 */
	public static String toSwitchValue(boolean x) {
		return x ? "1" : "0";
	}

	public static void setVipUriUpdateOpt(boolean enable) {
	}

	/**
	 * Only the exact string "1" is true. "0", "true", "" and null all read as false, so callers
	 * need no separate null check.
	 */
	public static boolean parseSwitchFlag(String value) {
		return "1".equals(value);
	}

	// Without a switch provider the switch reads as disabled.
	public static boolean readBooleanSwitch(String key, boolean defaultValue) {
		// Starts at false rather than defaultValue, so defaultValue matters only when it is passed
		// to a provider or when the provider call throws. Any Throwable is printed and replaced by
		// defaultValue.
		boolean value = false;
		try {
			if (switchProvider != null) {
				value = switchProvider.isLemonSwitchEnable("general", key, defaultValue);
			}
		} catch (Throwable e) {
			value = defaultValue;
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * Unlike readBooleanSwitch, this starts at defaultValue, so the default is returned when no
	 * provider is set. The domain is always "general", and any Throwable from the provider also
	 * yields the default.
	 */
	public static String readStringSwitch(String key, String defaultValue) {
		String value = defaultValue;
		try {
			if (switchProvider != null) {
				value = switchProvider.getLemonSwitchString("general", key, defaultValue);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			value = defaultValue;
		}
		return value;
	}
}
