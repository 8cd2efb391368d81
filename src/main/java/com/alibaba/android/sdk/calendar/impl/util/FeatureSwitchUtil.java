/*
 * Reads calendar SDK switches and an RPC timeout from GaeaConfigInterface under the "ding" module.
 * Boolean switches are cached in two process-wide maps, keyed by the current user's openId, the
 * module and the switch key. Each switch is therefore fetched once per user and key, and later
 * config changes are not re-read for that key. Feature switches default to true when unset, gray
 * switches to false.
 */
package com.alibaba.android.sdk.calendar.impl.util;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.wukong.auth.AuthService;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.Logger2;
import unnamed.NumberUtils;
import unnamed.StringUtils2;

/**
 * Desc: 日历SDK相关开关获取.
 */
public class FeatureSwitchUtil {
    private static final String CALENDAR_OFFLINE_SDK_V2_ENABLE = "f_210916_offline_sdk_v2_android";
    private static final String CALENDAR_OFFLINE_SDK_V4_ENABLE = "f_220214_offline_sdk_v4_android";

    public static final String CONFIG_MODULE_DING = "ding";

    public static final String DEFAULT_RPC_MAX_TIME_OUT = "default_rpc_max_time_out";

    //特性开关
    private static final ConcurrentHashMap<String,Boolean> sFeatureSwitch = new ConcurrentHashMap<String,Boolean>();
    //灰度开关
    private static final ConcurrentHashMap<String,Boolean> sGraySwitch = new ConcurrentHashMap<String,Boolean>();

    private static boolean getFeatureSwitch(String featureKey){
        // Including the openId keeps one account's cached value from being reused for another;
        // e.g. openId 42 and key k give "42_ding_k".
        String configMetaCode = StringUtils2.join(AuthService.getInstance().getOpenId(), "_", CONFIG_MODULE_DING,"_", featureKey);
        if(sFeatureSwitch.get(configMetaCode) == null){
            // Defaults to true, so a missing feature config leaves the feature on.
            boolean featureSwitch = GaeaConfigInterface.getInstance().getBooleanConfig(CONFIG_MODULE_DING,featureKey, true,true);
            TraceUtils.trace("[FeatureSwitchUtil]calendar sdk  getConstNewSwitch featureKey=" + featureKey, ", value=" + String.valueOf(featureSwitch));
            sFeatureSwitch.put(configMetaCode,featureSwitch);
        }
        return sFeatureSwitch.get(configMetaCode);
    }

    private static boolean getGraySwitch(String grayKey){
        String configMetaCode = StringUtils2.join(AuthService.getInstance().getOpenId(), "_", CONFIG_MODULE_DING,"_", grayKey);
        if(sGraySwitch.get(configMetaCode) == null){
            // Defaults to false, so a missing gray config keeps the change off.
            boolean graySwitch = GaeaConfigInterface.getInstance().getBooleanConfig(CONFIG_MODULE_DING,grayKey, false,true);
            TraceUtils.trace("[FeatureSwitchUtil]calendar sdk getGraySwitch grayKey=" + grayKey, ", value="+String.valueOf(graySwitch));
            sGraySwitch.put(configMetaCode,graySwitch);
        }
        return sGraySwitch.get(configMetaCode);
    }

    /**
     * 日历离线版本2特性开关
     */
    public static boolean is210916CalendarOfflineSDKV2Enable(){
        return getFeatureSwitch(CALENDAR_OFFLINE_SDK_V2_ENABLE);
    }


    /**
     * SDK V4全量（灰度开关）
     */
    public static boolean isOfflineSDKV4Enable(){
        // Reads the gray switch whose key comes from GaeaConfigKey.CALENDAR_OFFLINE_V5_ENABLE.
        return getGraySwitch(GaeaConfigKey.CALENDAR_OFFLINE_V5_ENABLE.getValue());
    }


    /**
     * 日历离线版本4特性开关
     */
    public static boolean is220214CalendarOfflineSDKV4FeatureEnable(){
        return getFeatureSwitch(CALENDAR_OFFLINE_SDK_V4_ENABLE);
    }

    /**
     * 默认的rpc最大超时时间
     */
    public static long getDefaultRpcMaxTimeOut(){
        // Falls back to 1000 when the config is missing, unparsable (parsed as 0) or not positive;
        // e.g. "0" or "-5" yield 1000, and "3000" yields 3000.
        long maxTimeOut=1000l;
        // Unlike the switches, this value is read on every call without caching.
        String maxTimeOutStr = GaeaConfigInterface.getStringConfig(GaeaConfigInterface.getInstance(), Module.DING.getValue(),DEFAULT_RPC_MAX_TIME_OUT,"1000");
        long numberFromString = NumberUtils.parseLong(maxTimeOutStr, 0l);
        if(numberFromString>0) {
            maxTimeOut = numberFromString;
        }
        Logger2.log("[FeatureSwitchUtil]calendar sdk getDefaultRpcMaxTimeOut maxTimeOutStr="+maxTimeOutStr,",maxTimeOut="+ String.valueOf(maxTimeOut));
        return maxTimeOut;
    }

}
