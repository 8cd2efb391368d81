package com.alibaba.android.dingtalkbase.dso;

import android.content.Context;

import com.alibaba.wukong.Callback;

import java.io.File;

import unnamed.AppContextHolder3;

public class DynamicSoManager {
    private static final DynamicSoManager INSTANCE = new DynamicSoManager();

    /** Loads the native libraries that are downloaded after install, from the app's own folder. */
    public final SoLoader soLoader = new SoLoader();

    public static DynamicSoManager getInstance() {
        return INSTANCE;
    }

    /** What a load of a native library reports: its start, then success or why it failed. */
    public interface OnDynamicSoLoadCallback extends Callback<Object> {
        void onStart();
    }

    /**
     * Checks that the native library of the name is there to load: downloaded into the dynamic-so
     * folder, or packaged with the app. Nothing is downloaded here.
     */
    public void loadSo(String soName, OnDynamicSoLoadCallback callback) {
        callback.onStart();
        DynamicSoType type = soTypes.get(soName);
        if (type == DynamicSoType.IGNORE) {
            callback.onSuccess(null);
            return;
        }
        if (type == DynamicSoType.UNAVAILABLE) {
            // as the dynamic-so loader answers a library not offered here: "90101", the CPU's message
            callback.onException("90101", AppContextHolder3.getInstance().getContext()
                    .getString(unnamed.AppResources4.StringResources.dt_dynamic_so_error_msg_cpu_no_support));
            return;
        }
        String fileName = "lib" + soName + ".so";
        File soDir = soLoader.getSoDir();
        Context context = AppContextHolder3.getInstance().getContext();
        // the live player's libraries come with the stand-in of its engine (stubs/)
        boolean found = com.taobao.taolive.sdk.NativeLibraries.provides(soName)
                || (soDir != null && new File(soDir, fileName).isFile())
                || (context != null && new File(context.getApplicationInfo().nativeLibraryDir, fileName).isFile());
        if (found) {
            // a load answers nothing (the live's loader reads it as Void)
            callback.onSuccess(null);
        } else {
            callback.onException("so_not_found", fileName + " is not downloaded");
        }
    }

    /** Loads each library in turn; the first that fails fails the list. */
    public void loadSoList(java.util.List<String> soNames, final OnDynamicSoLoadCallback callback) {
        for (String soName : soNames) {
            final boolean[] failed = {false};
            loadSo(soName, new OnDynamicSoLoadCallback() {
                public void onStart() {
                }

                public void onSuccess(Object o) {
                }

                public void onProgress(Object o, int percent) {
                }

                public void onException(String code, String reason) {
                    failed[0] = true;
                    callback.onException(code, reason);
                }
            });
            if (failed[0]) {
                return;
            }
        }
        callback.onSuccess(soNames);
    }

    /** Whether the native library of the name is there to load. */
    public boolean isSoLoaded(String soName) {
        String fileName = "lib" + soName + ".so";
        File soDir = soLoader.getSoDir();
        Context context = AppContextHolder3.getInstance().getContext();
        return com.taobao.taolive.sdk.NativeLibraries.provides(soName)
                || (soDir != null && new File(soDir, fileName).isFile())
                || (context != null && new File(context.getApplicationInfo().nativeLibraryDir, fileName).isFile());
    }

    public static class SoLoader {
        private volatile File soDir;

        public void init(Context context) {
            soDir = context.getApplicationContext().getDir("dynamic_so", Context.MODE_PRIVATE);
        }

        public File getSoDir() {
            return soDir;
        }
    }

    private final java.util.Map<String, String> soModules = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, unnamed.DynamicSoInfo2> soInfos = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, DynamicSoType> soTypes = new java.util.concurrent.ConcurrentHashMap<>();

    /** The module a library belongs to (several libraries share one). */
    public void registerModule(String soName, String moduleName) {
        soModules.put(soName, moduleName);
    }

    /** Where a library is downloaded from for this device's ABI (its url, hash and size). */
    public void registerSoInfo(Context context, unnamed.DynamicSoInfo2 info) {
        if (info != null && info.name != null) {
            soInfos.put(info.name, info);
        }
    }

    /** How the library is treated here; loadSo honours it. */
    public void setSoType(String soName, DynamicSoType type) {
        if (soName != null && type != null) {
            soTypes.put(soName, type);
        }
    }
}
