/*
 * Loads a fixed set of native libraries one at a time through DynamicSoManager and reports the
 * outcome through a callback. A load chain starts on the handler from MainHandler6. Each
 * successful load starts the next index from inside its own callback, so libraries load strictly
 * in list order and the first failure stops the chain. While loading, a base activity that is
 * still alive shows a loading dialog, which closes after the last library or on a failure. The
 * check methods only query DynamicSoManager and load nothing.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;

import java.util.ArrayList;
import java.util.List;

public final class DynamicSoLoader {
    /**
     * Required libraries, filled once by the static block. Their insertion order is the load order
     * that loadSoAt follows.
     */
    static final List<String> soNames = new ArrayList<>();
    /**
     * Empty here, so areOptionalSoLoaded returns true. loadSoAt with flag true on an empty list
     * reports success at once.
     */
    static final List<String> optionalSoNames = new ArrayList<>(0);

    static {
        soNames.add("TaoLive");

        soNames.add("taobaoplayer-dingtalk");

        soNames.add("taopai-ffmpeg");
    }

    private static boolean areSoListLoaded(boolean optional) {
        // Stops at the first library that is not loaded yet. An empty list counts as loaded.
        for (String soName : optional ? optionalSoNames : soNames) {
            if (!DynamicSoManager.getInstance().isSoLoaded(soName)) return false;
        }

        return true;
    }

    public static boolean areSoLoaded() {
        return areSoListLoaded(false);
    }

    public static boolean areOptionalSoLoaded() {
        return areSoListLoaded(true);
    }




    public static void loadSo(final Activity activity, final DynamicSoManager.OnDynamicSoLoadCallback callback) {
        // Posting defers the chain to the handler, so this returns before any library loads and
        // the callback fires later.
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                loadSoAt(activity, 0, callback, false);
            }
        });
    }

    public static void loadSoWithFlag(final Activity activity, final DynamicSoManager.OnDynamicSoLoadCallback callback, final boolean flag) {
        MainHandler6.getHandler().post(new Runnable() {
            @Override
            public final void run() {
                // flag picks the list for the whole chain, because every recursive step passes it
                // on unchanged.
                loadSoAt(activity, 0, callback, flag);
            }
        });
    }

    // Loads the so at the given index and, on success, continues with the next one in the list.
    private static void loadSoAt(final Activity activity, final int index, final DynamicSoManager.OnDynamicSoLoadCallback callback, final boolean flag) {
        // An empty list succeeds with a null result and never shows the dialog.
        if ((flag ? optionalSoNames : soNames).isEmpty()) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // Only the first step shows the dialog, so recursive calls for later indexes do not open
        // it again.
        if (index == 0) {
            if (activity instanceof DingtalkBaseActivity &&
                    ActivityUtils2.isActivityAlive(activity)) {
                ((DingtalkBaseActivity) activity).showLoadingDialog();
            }
        }
        final List<String> list = flag?optionalSoNames:soNames;
        final String soName = list.get(index);
        DynamicSoManager.getInstance().loadSo(soName, new SimpleLoadCallback() {
            @Override
            public final void onSuccess(Object result) {
                Void aVoid = (Void) result;
                // Example with the three required libraries: indexes 0 and 1 recurse, and index 2
                // equals size-1, so the dialog closes and the callback gets the last load's
                // result.
                if (index == list.size()-1) {
                    if (activity instanceof DingtalkBaseActivity &&
                            ActivityUtils2.isActivityAlive(activity)) {
                        ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                    }
                    if (callback != null) {
                        callback.onSuccess(aVoid);
                    }
                } else {
                    loadSoAt(activity, index+1, callback, flag);
                }
            }

            @Override
            public final void onException(String code, String reason) {
                // A failure ends the chain, so later libraries are not attempted. The error is
                // shown, logged with the failing library's name, then passed to the callback.
                if (activity instanceof DingtalkBaseActivity &&
                        ActivityUtils2.isActivityAlive(activity)) {
                    ((DingtalkBaseActivity) activity).dismissLoadingDialog();
                }
                ActivityUtils2.showError(code, reason);
                LogHelper.logLive(StringUtils2.concat("checkDynamicSo failed, name=", soName, ", code=", code, ", reason=", reason));

                if (callback != null) {
                    callback.onException(code, reason);
                }
            }

        });
    }



    /**
     * Supplies no-op onStart, onException and onProgress, so subclasses override only what they
     * use. onSuccess is left for them to implement.
     */
    public static abstract class SimpleLoadCallback implements DynamicSoManager.OnDynamicSoLoadCallback {

        @Override
        public void onStart() {}

        @Override
        public void onException(String code, String message) {}

        @Override
        public void onProgress(Object progressValue, int progress) {}

    }

    /** Loads the player's native libraries, then answers success or failure. */
    public static void load(Activity activity, final com.alibaba.android.avbase.utils.SimpleCallBack<Object> callback) {
        // Success passes the result through unchanged. Failure forwards only the code and drops
        // the message. callback is used without a null check, so it must be non-null.
        loadSo(activity, new SimpleLoadCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void onException(String code, String message) {
                callback.onFail(code);
            }
        });
    }
}
