/*
 * Answers custom-interface queries (device id, app key, locale, user agents, cache headers,
 * low-power mode, beta flag) and forwards flow alarms, choosing the path by process. In the main
 * process the constructor registers the wrapped interface with CustomInterfaceProvider, and each
 * method then calls that interface directly. In any other process the constructor attaches the
 * context to the provider instead. Each query then goes through ContentResolver.call on
 * CustomInterfaceProvider.CONTENT_URI, with the method name and the app uid as argument, and the
 * answer is read from the "res" key of the returned Bundle. A null Bundle falls back to the
 * superclass default, and a thrown call falls back to the local wrapped interface, except for the
 * device id, which has its own fallback.
 */
package com.alibaba.wukong.auth;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.ipc.CustomInterfaceProvider;

import java.util.Map;

public class CustomInterfaceProxy extends BaseCustomInterface {
    /**
     * Application context from Doraemon; its content resolver carries every cross-process call,
     * independent of the Context passed to getDeviceId.
     */
    public Context context;

    public WKManager.CustomInterface customInterface;

    /**
     * Application uid as a string, sent as the arg of every provider call.
     */
    public String appUid;
    /**
     * Evaluated once when the object is built; every method branches on it.
     */
    public boolean isMainProcess = Doraemon.isMainProcess();

    public CustomInterfaceProxy(WKManager.CustomInterface customInterface){
        this.customInterface= customInterface;
        this.context = Doraemon.getContext();
        // Needs the context set just above, since the uid is read from it.
        this.appUid = String.valueOf(CommonUtils.getApplicationUid(this.context));
        // Only one side of this branch runs: the main process registers the interface, other
        // processes only attach the context.
        if(isMainProcess) {
            CustomInterfaceProvider.setCustomInterface(customInterface);
        }else{
            CustomInterfaceProvider.attachContext(this.context);
        }
    }

    /**
     * Main process: always DeviceIdUtil.getDeviceId on the given context, without consulting the
     * wrapped interface. Other processes: the provider's "res" value if a Bundle comes back,
     * otherwise the value read from storage.
     */
    @Override
    public String getDeviceId(Context context) {
        String deviceId = "";
        if (isMainProcess) {
            deviceId = DeviceIdUtil.getDeviceId(context);
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getDeviceId", appUid, null);

                if (callResult != null) {
                   // Returned as is, even "" when the key is absent, so storage is not consulted
                   // once the provider answered.
                   return callResult.getString("res", "");
                }
            } catch (Exception e) {

            }

            // Reached when the call returned null or threw.
            deviceId = DeviceIdUtil.getDeviceIdFromStorage(context, true);
        }

        return deviceId;
    }

    /**
     * Starts from the superclass value. The main process overrides it only if a wrapped interface
     * exists. A remote Bundle replaces it even when "res" is missing (giving ""), and an exception
     * falls back to the wrapped interface.
     */
    @Override
    public String getAppKey() {
        String ret = super.getAppKey();
        if (isMainProcess) {
            if (customInterface != null) {
                ret = customInterface.getAppKey();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getAppKey", appUid, null);
                if (callResult != null) {
                    ret = callResult.getString("res", "");
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    ret = customInterface.getAppKey();
                }
            }
        }

        return ret;
    }

    /**
     * The remote answer must be a CacheHeadersHolder under "res". A null Bundle or a null holder
     * falls through to the superclass default. A value of another type throws ClassCastException
     * inside the try, so it takes the wrapped-interface fallback.
     */
    @Override
    public Map<String, String> getCustomCacheHeaders() {
        if (isMainProcess) {
            if (customInterface != null) {
                return customInterface.getCustomCacheHeaders();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getCustomCacheHeaders", appUid, null);
                if (callResult != null) {
                    CacheHeadersHolder orig = (CacheHeadersHolder)callResult.getSerializable("res");
                    if (orig != null) {
                        return orig.getHeaders();
                    }
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    return customInterface.getCustomCacheHeaders();
                }
            }
        }

        return super.getCustomCacheHeaders();
    }

    /**
     * Same resolution order as getAppKey: superclass default, then wrapped interface or remote
     * "res" ("" if absent), with the wrapped interface as fallback on exception.
     */
    @Override
    public String getCustomLocale() {
        String ret = super.getCustomLocale();
        if (isMainProcess) {
            if (customInterface != null) {
                ret = customInterface.getCustomLocale();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getCustomLocale", appUid, null);
                if (callResult != null) {
                    ret = callResult.getString("res", "");
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    ret = customInterface.getCustomLocale();
                }
            }
        }

        return ret;
    }

    /**
     * Same resolution order as getAppKey, for the custom user agent.
     */
    @Override
    public String getCustomUA() {
        String ret = super.getCustomUA();
        if (isMainProcess) {
            if (customInterface != null) {
                ret = customInterface.getCustomUA();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getCustomUA", appUid, null);
                if (callResult != null) {
                    ret = callResult.getString("res", "");
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    ret = customInterface.getCustomUA();
                }
            }
        }

        return ret;
    }

    /**
     * Remote result defaults to 1 when "res" is absent. The main process with no wrapped
     * interface, and a null Bundle, both end at the superclass value.
     */
    @Override
    public int getLowPowerMode() {
        if (isMainProcess) {
            if (customInterface != null) {
                return customInterface.getLowPowerMode();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getLowPowerMode", appUid, null);
                if (callResult != null) {
                    return callResult.getInt("res", 1);
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    return customInterface.getLowPowerMode();
                }
            }
        }

        return super.getLowPowerMode();
    }

    /**
     * Same resolution order as getAppKey, for the user agent.
     */
    @Override
    public String getUserAgent() {
        String ret = super.getUserAgent();
        if (isMainProcess) {
            if (customInterface != null) {
                ret = customInterface.getUserAgent();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "getUserAgent", appUid, null);
                if (callResult != null) {
                    ret = callResult.getString("res", "");
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    ret = customInterface.getUserAgent();
                }
            }
        }

        return ret;
    }

    /**
     * Remote result defaults to false when "res" is absent. Otherwise it follows the same
     * fallbacks as getLowPowerMode.
     */
    @Override
    public boolean isBeta() {
        if (isMainProcess) {
            if (customInterface != null) {
                return customInterface.isBeta();
            }
        } else {
            try {
                Bundle callResult =  this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "isBeta", appUid, null);
                if (callResult != null) {
                    return callResult.getBoolean("res", false);
                }
            } catch (Exception e) {
                if (customInterface != null) {
                    return customInterface.isBeta();
                }
            }
        }

        return super.isBeta();
    }

    /**
     * Other processes send the alarm map wrapped in a CacheHeadersHolder under "res" as call
     * extras, and ignore the reply.
     */
    @Override
    public void reportFlowAlarm(Map<String, String> alarmInfo) {
        if (isMainProcess) {
            if (customInterface != null) {
                customInterface.reportFlowAlarm(alarmInfo);
            }
        } else {
            try {
                Bundle data = new Bundle();
                data.putSerializable("res", new CacheHeadersHolder(alarmInfo));
                this.context.getContentResolver().call(CustomInterfaceProvider.CONTENT_URI,
                        "reportFlowAlarm", appUid, data);

            } catch (Exception e) {
                if (customInterface != null) {
                    customInterface.reportFlowAlarm(alarmInfo);
                }
            }
        }
        // Runs after every branch, whether the alarm went to the wrapped interface, the provider,
        // or nowhere.
        super.reportFlowAlarm(alarmInfo);
    }
}
