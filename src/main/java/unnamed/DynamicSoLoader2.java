/*
 * Manages native libraries that are downloaded at runtime into a private directory. init picks
 * that directory and, through reflection, appends it to the app class loader's native library
 * search path. checkSoDownloaded sorts requested names into ignored, unknown, already verified and
 * unverified. It hash-checks unverified files on a worker thread and reports which names still
 * lack a valid file. loadSos walks a list one name at a time and downloads each missing one
 * through DsoDownloadTask. The synchronized verifiedKeys and ignoredKeys sets cache results across
 * calls and are keyed by DynamicSoInfo2.key.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;
import com.alibaba.android.dingtalkbase.dso.DynamicSoType;
import com.alibaba.wukong.Callback;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads dynamic so libraries and appends their directory to the native library search path.
 */
public final class DynamicSoLoader2 extends BaseDynamicSoLoader {
    /**
     * Keyed by DynamicSoInfo2.buildKey(name, abi); findDynamicSo reads it in ABI preference order.
     */
    public Map<String, DynamicSoInfo2> dynamicSoMap = new HashMap<>();

    /**
     * Set by init to the app files directory plus "dso", unless already set. DsoCleanUpTask scans
     * the same directory.
     */
    public String dsoDir;
    /**
     * Computed once by getSupportedAbis and shared by every loader instance.
     */
    private static String[] supportedAbis;

    /**
     * Result of the last appendNativeLibraryDir attempt. While it is false, checkSoDownloaded
     * reruns init.
     */
    private boolean hookSuccess;
    /**
     * Reason for the last append failure. It is null when dsoDir was empty, and the logs then show
     * "unknown error".
     */
    private String hookError;

    /**
     * Keys whose file passed a hash check or finished downloading; a key in this set skips further
     * hashing. It is written from posted tasks and from download callbacks, hence the synchronized
     * wrapper.
     */
    Set<String> verifiedKeys = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Keys of IGNORE libraries whose leftover file has already been handled, so later checks stop
     * scheduling its deletion.
     */
    Set<String> ignoredKeys = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Answers on the calling thread and hashes the file there if its key is not yet verified.
     * IGNORE counts as available with no file at all. UNAVAILABLE, or no info for a supported ABI,
     * counts as not available. A file that fails the hash check is deleted, so the next load
     * downloads it again.
     */
    public boolean isSoAvailable(String soName) {
        if (TextUtils.isEmpty(soName)) {
            return false;
        }

        DynamicSoType type = dsoTypes.get(soName);
        if (type == DynamicSoType.IGNORE) {
            return true;
        }
        if (type == DynamicSoType.UNAVAILABLE) {
            return false;
        }

        DynamicSoInfo2 info = findDynamicSo(soName);
        if (info == null) {
            return false;
        }

        if (verifiedKeys.contains(info.key)) {
            return true;
        }

        File soFile = new File(info.path);
        if (!soFile.exists()) {
            return false;
        }

        if (FileHashUtils.verify(soFile, info.hash)) {
            verifiedKeys.add(info.key);
            return true;
        } else {
            soFile.delete();
            return false;
        }
    }

    @Override
    public void loadSos(final List<String> soNames, final DynamicSoManager.OnDynamicSoLoadCallback listenerCallback) {
        // The array's identity, not the list's, is what loadSoAt uses to end or fail this
        // "DynamicUnifySo" trace.
        String[] names = soNames.toArray(new String[0]);
        TraceLogger.instance().begin("DynamicUnifySo", DsoUtils.listIdentity(soNames), DsoUtils.arrayIdentity(names));
        // The one-element flag array is shared by every step of the chain, so onStart is forwarded
        // to the caller at most once for the whole list.
        loadSoAt(names, 0, new boolean[] {false}, listenerCallback);
    }

    /**
     * Loads names[index] and, from its success callback, recurses with index + 1, so libraries
     * load strictly one after another in list order. The first failure stops the chain and only
     * that failure is reported. An empty or exhausted list succeeds at once with null.
     */
    void loadSoAt(final String[] names, final int index, final boolean[] flag, final DynamicSoManager.OnDynamicSoLoadCallback listener) {

        final String arrayId = DsoUtils.arrayIdentity(names);

        if (names == null || names.length == 0 || index >= names.length) {
            TraceLogger.instance().end("DynamicUnifySo", arrayId, "0");
            if (listener != null) {
                listener.onSuccess(null);
            }
            return;
        }

        final String soName = names[index];
        final String soIdentity = DsoUtils.stringIdentity(soName);
        TraceLogger.instance().begin("DynamicDso", soIdentity);
        loadSingleSo(soName, new DynamicSoManager.OnDynamicSoLoadCallback() {
            @Override
            public void onStart() {
                if (flag != null && flag.length > 0 && !flag[0]) {
                    if (listener != null) {
                        listener.onStart();
                        flag[0] = true;
                    }
                }
            }

            @Override
            public void onSuccess(Object aVoid) {
                TraceLogger.instance().end("DynamicDso", soIdentity, "0");
                DsoUtils.log(soName, ", checkDynamicSoDirectly success");
                // Only the last element's success completes the list and ends the overall trace;
                // earlier successes just advance to the next name.
                if (index == names.length - 1) {
                    TraceLogger.instance().end("DynamicUnifySo", arrayId, "0");
                    if (listener != null) {
                        listener.onSuccess(aVoid);
                    }
                } else {
                    loadSoAt(names, index + 1, flag, listener);
                }
            }

            @Override
            public void onException(String errorCode, String reason) {
                TraceLogger.instance().fail("DynamicDso", soIdentity, "90200", errorCode);
                TraceLogger.instance().fail("DynamicUnifySo", arrayId, "90200", errorCode);
                if (listener != null) {
                    listener.onException(errorCode, reason);
                }
            }

            @Override
            public void onProgress(Object aVoid, int progress) {
                if (listener != null) {
                    // Spreads progress across the list with integer division. With 3 names, index
                    // 1 and progress 50, this gives 100 / 3 * 1 + 50 / 3 = 33 + 16 = 49.
                    listener.onProgress(aVoid, 100 / names.length * index + progress / names.length);
                }
            }
        });
    }

    /**
     * Checks one name through checkSoDownloaded. An empty result means the name is empty, ignored
     * or already verified, so success is reported without downloading.
     */
    private void loadSingleSo(final String soName, final DynamicSoManager.OnDynamicSoLoadCallback listenerCallback) {
        List<String> depends = new ArrayList<String>();
        depends.add(soName);
        checkSoDownloaded(depends, new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> result) {
                if (result == null || result.size() <= 0) {
                    if (listenerCallback != null) {
                        listenerCallback.onSuccess(null);
                    }
                    return;
                }

                String libName = result.get(0);
                DynamicSoInfo2 dynamicSo = findDynamicSo(libName);
                // A name that failed verification and has info not marked UNAVAILABLE is
                // downloaded via a task posted to the main handler. A name with no info for a
                // supported ABI, or marked UNAVAILABLE, gets "90101" with the unsupported-CPU
                // message.
                if (dynamicSo != null && dsoTypes.get(libName) != DynamicSoType.UNAVAILABLE) {
                    MainHandler3.getInstance().post(new DsoDownloadTask(DynamicSoLoader2.this, dynamicSo, listenerCallback));
                } else if (listenerCallback != null) {
                    String errorMsg = AppContextHolder3.getInstance().getContext().getString(AppResources4.StringResources.dt_dynamic_so_error_msg_cpu_no_support);
                    listenerCallback.onException("90101", errorMsg);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listenerCallback != null) {
                    listenerCallback.onException(code, reason);
                }
            }

            @Override
            public void onProgress(List<String> data, int progress) {

            }
        });
    }

    /**
     * Reports through callback which names still lack a verified file. Names with info whose file
     * is missing or fails the hash come first, then names with no info for a supported ABI. Empty
     * and IGNORE names never appear in the result. If nothing needs hashing, the callback runs
     * synchronously on the calling thread. Otherwise hashing runs on a worker thread and the
     * callback is posted to the main handler.
     */
    public void checkSoDownloaded(final List<String> libNames, final Callback<List<String>> callback) {
        final String listKey = DsoListKeys.toKey(libNames);

        DsoUtils.log(listKey, ", start checkDsoIsDownloaded");

        // Reruns init once per call. If the directory still cannot be appended, the call fails
        // with "90102" before any name is examined.
        if (!hookSuccess) {
            DsoUtils.log(listKey, ", retry appendDynamicSoDirToNativeLibraryDirectories: ", TextUtils.isEmpty(hookError) ? "unknown error" : hookError);
            init(AppContextHolder3.getInstance().getContext());
        }

        if (!hookSuccess) {
            DsoUtils.log(listKey, ", ", !TextUtils.isEmpty(hookError) ? hookError : "unknown error");
            String errorMsg = AppContextHolder3.getInstance().getContext().getString(AppResources4.StringResources.dt_dynamic_so_error_msg_hook_system_fail);
            callback.onException("90102", errorMsg);
            return;
        }

        final List<String> notFoundLibNames = new ArrayList<>();
        final List<DynamicSoInfo2> needDeleteIgnoreSos = new ArrayList<>();
        final List<DynamicSoInfo2> needCheckSos = new ArrayList<>();

        for (String libName : libNames) {
            if (TextUtils.isEmpty(libName)) {
                continue;
            }

            DynamicSoInfo2 info = findDynamicSo(libName);

            DynamicSoType type = dsoTypes.get(libName);
            // IGNORE names are skipped even when info exists. Their leftover file is queued for
            // deletion unless its key is already in ignoredKeys.
            if (type == DynamicSoType.IGNORE) {
                if (info != null && !ignoredKeys.contains(info.key)) {
                    needDeleteIgnoreSos.add(info);
                }
                DsoUtils.log("ignore so:", libName);
                continue;
            }

            if (info == null) {
                notFoundLibNames.add(libName);
                continue;
            }

            DsoUtils.log("find dynamicSo:", info.toString());

            // A verified key needs no file check and is left out of the result.
            if (verifiedKeys.contains(info.key)) {
                DsoUtils.log("fast check match: ", info.name);
            } else {
                DsoUtils.log("fast check not match: ", info.name);
                needCheckSos.add(info);
            }
        }

        // Nothing to hash, so the result is just the unknown names. For example, input ["a", "b"],
        // where a is verified and b has no info, gives ["b"].
        if (needCheckSos.isEmpty()) {
            callback.onSuccess(notFoundLibNames);

            if (!needDeleteIgnoreSos.isEmpty()) {
                // Ignored files are still deleted on a worker thread, and ignoredKeys is updated
                // afterwards on the main handler.
                ActivityUtils2.worker(DynamicSoManager.class.getName(), 1).start("checkDso", new Runnable() {
                    @Override
                    public void run() {
                        for (DynamicSoInfo2 info : needDeleteIgnoreSos) {
                            if (info != null && !TextUtils.isEmpty(info.path)) {
                                File soFile = new File(info.path);
                                if (soFile.exists()) {
                                    DsoUtils.log("delete ignore so: ", info.name);
                                    soFile.delete();
                                } else {
                                    DsoUtils.log("needn't delete ignore so: not exist: ", info.name);
                                }
                            }
                        }

                        MainHandler3.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                for (DynamicSoInfo2 info : needDeleteIgnoreSos) {
                                    ignoredKeys.add(info.key);
                                }
                            }
                        });
                    }
                });
            }
        } else {
            // For example, input ["x", "y", "z"], where x is IGNORE, y has no info and z is
            // unverified with no file, posts back ["z", "y"]. Failed checks come first and unknown
            // names are appended after them.
            ActivityUtils2.worker(DynamicSoManager.class.getName(), 1).start("checkDso", new Runnable() {
                @Override
                public void run() {
                    final List<String> notPassLibNames = new ArrayList<>();
                    final List<DynamicSoInfo2> checkPassSos = new ArrayList<>();

                    for (DynamicSoInfo2 info : needCheckSos) {
                        File soFile = new File(info.path);
                        if (soFile.exists()) {
                            if (FileHashUtils.verify(soFile, info.hash)) {
                                checkPassSos.add(info);
                                DsoUtils.log("slow check: match: ", info.name);
                            } else {
                                // A mismatched file is removed, so it cannot pass a later check
                                // and a download writes a fresh copy.
                                soFile.delete();
                                DsoUtils.log("slow check: hash not match, deleted: ", info.name);
                                notPassLibNames.add(info.name);
                            }
                        } else {
                            notPassLibNames.add(info.name);
                            DsoUtils.log("slow check: not exists: ", info.name);
                        }
                    }

                    notPassLibNames.addAll(notFoundLibNames);

                    for (DynamicSoInfo2 info : needDeleteIgnoreSos) {
                        if (info != null && !TextUtils.isEmpty(info.path)) {
                            File soFile = new File(info.path);
                            if (soFile.exists()) {
                                DsoUtils.log("delete ignore so: ", info.name);
                                soFile.delete();
                            } else {
                                DsoUtils.log("needn't delete ignore so: not exist: ", info.name);
                            }
                        }
                    }

                    // The set updates and the callback run in one posted task. By the time the
                    // callback runs, the keys that passed are already in verifiedKeys.
                    MainHandler3.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            for (DynamicSoInfo2 info : needDeleteIgnoreSos) {
                                ignoredKeys.add(info.key);
                            }
                            for (DynamicSoInfo2 info : checkPassSos) {
                                verifiedKeys.add(info.key);
                            }
                            if (callback != null) {
                                callback.onSuccess(notPassLibNames);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Tries "name:abi" keys in getSupportedAbis order and returns the first one present. On a
     * 32-bit device reporting both ABIs, "foo:armeabi-v7a" wins over "foo:armeabi". Returns null
     * for an empty name, and null with a log line when no supported ABI matches.
     */
    public DynamicSoInfo2 findDynamicSo(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String[] abis = getSupportedAbis();
        DynamicSoInfo2 info = null;
        for (String abi : abis) {
            if (!TextUtils.isEmpty(abi)) {
                String key = DynamicSoInfo2.buildKey(name, abi);
                if (dynamicSoMap.containsKey(key)) {
                    info = dynamicSoMap.get(key);
                    break;
                }
            }
        }
        if (info == null) {
            DsoUtils.log(name, ", can't find dynamicSo, abis:", Arrays.toString(abis));
        }
        return info;
    }

    /**
     * A 64-bit process uses only arm64-v8a. A 32-bit one keeps armeabi-v7a, then armeabi, for
     * whichever of them the device reports, and drops every other ABI. A device reporting neither
     * gets an empty array, so no lookup matches.
     */
    private static String[] getSupportedAbis() {
        if (supportedAbis == null) {
            if (ActivityUtils2.is64Bit()) {
                supportedAbis = new String[]{"arm64-v8a"};
            } else {
                List<String> currentAbis;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    currentAbis = Arrays.asList(Build.SUPPORTED_ABIS);
                } else {
                    // Before Lollipop, only the two single-ABI build fields are available.
                    currentAbis = Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2);
                }
                List<String> abis = new ArrayList<>();
                if (currentAbis.contains("armeabi-v7a")) {
                    abis.add("armeabi-v7a");
                }
                if (currentAbis.contains("armeabi")) {
                    abis.add("armeabi");
                }

                supportedAbis = new String[abis.size()];
                supportedAbis = abis.toArray(supportedAbis);
            }
        }
        return supportedAbis;
    }

    /**
     * Falls back to the application context when context is null. dsoDir is derived only while
     * empty, so repeated calls keep the first value. Each call overwrites hookSuccess with a new
     * append attempt.
     */
    public void init(Context context) {
        if (context == null) {
            context = AppContextHolder3.getInstance().getContext();
        }

        if (context != null && TextUtils.isEmpty(dsoDir)) {
            // With files directory F, this gives F + separator + "dso".
            dsoDir = StringUtils2.concat(new String[]{context.getFilesDir().getAbsolutePath(), File.separator, "dso"});
        }

        hookSuccess = appendNativeLibraryDir(dsoDir);
    }

    /**
     * Reaches the class loader's DexPathList through the private BaseDexClassLoader.pathList
     * field. It appends dir to nativeLibraryDirectories and, when that field exists, to
     * nativeLibraryPathElements, placing the new entry after the existing ones. It returns false
     * with hookError set on any failure; reflective exceptions store their message.
     */
    private boolean appendNativeLibraryDir(String dir) {
        if (TextUtils.isEmpty(dir)) {
            hookError = null;
            return false;
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            hookError = "sdk version error";
            return false;
        }

        try {
            ClassLoader loader = getClass().getClassLoader();
            Field pathListField = Class.forName("dalvik.system.BaseDexClassLoader").getDeclaredField("pathList");
            pathListField.setAccessible(true);

            Object pathListValue = pathListField.get(loader);
            if (pathListValue == null) {
                hookError = "get pathList fail";
                return false;
            }

            Class dexPathListClazz = Class.forName("dalvik.system.DexPathList");
            Field libDirsField = dexPathListClazz.getDeclaredField("nativeLibraryDirectories");
            libDirsField.setAccessible(true);
            Object libDirsValue = libDirsField.get(pathListValue);
            if (libDirsValue == null) {
                hookError = "get nativeLibraryDirectories fail";
                return false;
            }

            // The field holds either a List, which is changed in place, or a File[], which is
            // replaced by a copy one element longer.
            if (libDirsValue instanceof List) {
                List<File> directories = (List<File>) libDirsValue;
                directories.add(new File(dir));
            } else if (libDirsValue instanceof File[]) {
                File[] oldDirectories = (File[]) libDirsValue;
                File[] newDirectories = (File[]) appendToArray(oldDirectories, new File(dir), File.class);
                libDirsField.set(pathListValue, newDirectories);
            } else {
                hookError = "nativeLibraryDirectories type invalid";
                return false;
            }

            Field libElemField = null;
            try {
                libElemField = dexPathListClazz.getDeclaredField("nativeLibraryPathElements");
            } catch (Exception e) {
                // the field may be missing; it is skipped then
            }

            if (libElemField != null) {
                libElemField.setAccessible(true);
                Object libElemValue = libElemField.get(pathListValue);
                if (libElemValue == null) {
                    hookError = "get nativeLibraryPathElements fail";
                    return false;
                }

                Class elemClazz = null;
                Object elemObj = null;

                // From Android O the element is a NativeLibraryElement built from the directory
                // alone. Older versions use Element(dir, true, null, null): a directory entry with
                // no zip and no dex file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    elemClazz = Class.forName("dalvik.system.DexPathList$NativeLibraryElement");
                    Constructor constructor = elemClazz.getConstructor(File.class);
                    constructor.setAccessible(true);
                    elemObj = constructor.newInstance(new File(dir));
                } else {
                    elemClazz = Class.forName("dalvik.system.DexPathList$Element");
                    Constructor constructor = elemClazz.getConstructor(File.class, boolean.class, File.class, Class.forName("dalvik.system.DexFile"));
                    constructor.setAccessible(true);
                    elemObj = constructor.newInstance(new File(dir), true, null, null);
                }

                Object[] oldElems = (Object[]) libElemValue;
                // The new array is created with elemClazz as its component type, because a plain
                // Object[] could not be stored in the field.
                Object[] newElems = appendToArray(oldElems, elemObj, elemClazz);

                libElemField.set(pathListValue, newElems);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            hookError = e.getMessage();
        }

        return false;
    }

    /**
     * Returns a new array one longer than origin with element last, or a one-element array when
     * origin is null; [a, b] plus c gives [a, b, c]. clazz sets the component type, and a null
     * clazz gives Object[].
     */
    private static Object[] appendToArray(Object[] origin, Object element, Class clazz) {
        Object[] result = null;

        if (clazz == null) {
            result = new Object[origin != null ? origin.length + 1 : 1];
        } else {
            result = (Object[]) Array.newInstance(clazz, origin != null ? origin.length + 1 : 1);
        }

        if (origin == null) {
            result[0] = element;
        } else {
            System.arraycopy(origin, 0, result, 0, origin.length);
            result[origin.length] = element;
        }

        return result;
    }
}
