/*
 * Routes native API calls to ApiModule methods by module name and method name. init loads every
 * NativeApiRegister plugin once so they can fill the ApiFactory. invoke and invokeAsync both
 * resolve the target through findWrapper, which asks the factory first and falls back to the
 * ApiRegistry that registerApi fills. The chosen method is then invoked by reflection on the real
 * module, through ApiModuleWrapper. The current app id must be non-empty, or no call is routed.
 */
package com.alibaba.android.rimet.extension.api;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalk.extension.api.ApiCallback;
import com.alibaba.android.dingtalk.extension.api.ApiResponse;
import com.alibaba.android.dingtalk.extension.service.NativeApiService;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.lang.reflect.Method;
import java.util.List;

import unnamed.ApiContext;
import unnamed.ApiModule;
import unnamed.BundleLogger;
import unnamed.ApiRegistry;
import unnamed.ApiFactory;
import unnamed.SortIndexDefaults;

@RegisterPlugin("native_api_service_impl")
public class NativeApiServiceImpl extends NativeApiService {

    private ApiFactory apiFactory = new ApiFactory();

    private ApiRegistry apiRegistry = new ApiRegistry();

    public NativeApiServiceImpl() {
    }

    @Override
    public void init() {
        // initialized is set only after every plugin has registered. If no plugin list is found,
        // it stays false and a later init tries again.
        ApiFactory factory = apiFactory;
        if (factory.initialized) {
            return;
        }
        List<NativeApiRegister> plugins = SortIndexDefaults.loadPlugins(
                factory.context, "apiRegister", factory, "", NativeApiRegister.class);
        if (plugins == null) {
            BundleLogger.log("no NativeApiRegister found");
            return;
        }
        for (NativeApiRegister plugin : plugins) {
            if (plugin != null) {
                BundleLogger.log("register api: ", plugin.getClass().getSimpleName());
                plugin.registerApi(factory);
            }
        }

        factory.initialized = true;
    }

    @Override
    public ApiResponse invoke(ApiContext context) {
        // A null context returns null. Every other outcome returns a non-null response: a missing
        // result becomes error 1001.
        if (context == null) {
            return null;
        }

        String bizName = ApiContext.getCurrentAppId();
        BundleLogger.log(bizName, " invoke native api: ", null);
        ApiResponse result;
        result = invokeSync(context);
        if (result == null) {
            result = new ApiResponse(ApiResponse.Type.ERROR, 1001);
        }
        return result;
    }

    @Override
    public void invokeAsync(ApiContext context, ApiCallback<ApiResponse> callback) {
        // A null context or callback, or a module that cannot be found, returns without notifying
        // the callback.
        if (context == null || callback == null) {
            return;
        }

        String bizName = ApiContext.getCurrentAppId();
        BundleLogger.log(bizName, " invoke native async api: ", null);

        ApiModuleWrapper apiWrapper = findWrapper(context);
        if (apiWrapper == null) {
            return;
        }
        // A failure in the method lookup or in the reflective call, including an exception thrown
        // by the API method itself, is reported to the callback as code 1002.
        try {
            Method method = apiWrapper.getAsyncMethod(context.getMethodName());
            method.invoke(apiWrapper.getRealModule(), new Object[] { context, callback });
        } catch (Throwable e) {
            BundleLogger.logException(e, ApiContext.getCurrentAppId(), " invoke async api exception: ", null, ", "
                    + Log.getStackTraceString(e));
            if (callback != null) {
                callback.onException("1002", "unknown exception");
            }
        }
    }

    @Override
    public boolean registerApi(String apiModule, Class<? extends ApiModule> apiClass) {
        // Adds a module class to the fallback registry that findWrapper consults when the factory
        // has no wrapper for the module.
        return apiRegistry.register(apiModule, apiClass);
    }

    private ApiModuleWrapper findWrapper(ApiContext context) {
        ApiModuleWrapper apiWrapper = null;

        if (context == null) {
            return null;
        }

        String bizName = ApiContext.getCurrentAppId();
        // Without a current app id, no module is resolved.
        if (TextUtils.isEmpty(bizName)) {
            return null;
        }

        String clazz = context.getMethodName();
        String apiModule = context.getModuleName();
        if (TextUtils.isEmpty(apiModule) || TextUtils.isEmpty(clazz)) {
            BundleLogger.log(ApiContext.getCurrentAppId(), " invalid api ", null);
            return null;
        }

        ApiFactory factory;
        if ((factory = this.apiFactory) != null) {
            ApiContext.getCurrentAppId();
            apiWrapper = factory.getApiWrapper(apiModule);
        } else {
            BundleLogger.log("ApiFactory has none instance");
        }

        // The factory takes precedence; the registry is searched with the full context only when
        // the factory has no match.
        if (apiWrapper == null) {
            apiWrapper = this.apiRegistry.findApiWrapper(context);
        }

        return apiWrapper;
    }

    /**
     * 调用同步api
     */
    private ApiResponse invokeSync(ApiContext context) {
        ApiModuleWrapper apiWrapper;
        if ((apiWrapper = this.findWrapper(context)) != null) {
            Method method;
            if ((method = apiWrapper.getSyncMethod(context.getMethodName())) != null) {
                try {
                    Object object = method.invoke(apiWrapper.getRealModule(), new Object[] { context });
                    // A method that returns something other than an ApiResponse gives null, which
                    // invoke replaces with error 1001.
                    if (object instanceof ApiResponse) {
                        return (ApiResponse) object;
                    }
                    return null;
                } catch (Throwable e) {
                    BundleLogger.logException(e, ApiContext.getCurrentAppId(), "@ invoke api exception: ", null, "@ ", e.getMessage());
                }
            }
        }

        // Reached when no wrapper is found, when the module has no public (ApiContext) method of
        // that name, or when the call throws.
        return new ApiResponse(ApiResponse.Type.ERROR, 1001);
    }

}
