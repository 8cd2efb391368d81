/*
 * Decides whether a big-show object should open the big-show dialog activity, and prepares the
 * object first. create rejects null input or an invalid current engine session, then branches on
 * the object's type. For the add-external type it reads a positive numeric uid from the extension
 * map, resolves a phone number on a worker thread and posts back to the main thread to show the
 * dialog. For the bizcall and URL-jump types it needs a non-empty jumpUrl and shows the dialog at
 * once. Any other type, or a null extension, does nothing, and each shown dialog is followed by a
 * tracking event.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.teleconf.activities.TeleConfBigShowDialogActivity;
import com.alibaba.android.teleconf.operation.BigShowMediaManager;
import com.alibaba.android.teleconf.sdk.idl.model.BigShowType;
import com.alibaba.android.teleconf.sdk.objects.BigShowObject;
import com.alibaba.android.mozisdk.ConfEngine;

public class BigShowHelper {
    static final String TAG = BigShowHelper.class.getSimpleName();

    public static void create(final Context context, final BigShowObject object) {
        if (context == null || object == null) {
            return;
        }

        if (!SessionValidator.isValid(ConfEngine.Holder.getInstance().getSession())) {
            return;
        }

        AppLogger.log("tele_conf", TAG, StringUtils.join(new String[]{"createBigShow type is ", String.valueOf(object.type)}));

        if (object.type == BigShowType.TYPE_ADD_EXTERNAL.valueOf()) {

            // A null extension map in this branch ends the call without any of the log lines
            // written by the other early exits.
            if (object.extension != null) {
                final String uid = object.extension.get("uid");
                if (TextUtils.isEmpty(uid)) {
                    AppLogger.log("tele_conf", TAG, StringUtils.join(new String[]{"createBigShow uid is null"}));
                    return;
                }
                final long longValue = Long.valueOf(uid);
                // Zero and negative ids are rejected before any worker thread is started; for
                // example a uid of "0" parses to 0, logs and returns.
                if (longValue <= 0) {
                    AppLogger.log("tele_conf", TAG, StringUtils.join(new String[]{"createBigShow uid <= 0"}));
                    return;
                }
                ActivityUtils.createThread(TAG).start(new Runnable() {
                    @Override
                    public void run() {
                        //在工作线程中获取号码，再回到主线程展示
                        object.phoneNum = PhoneNumberResolver.resolve(longValue);
                        // The resolved number is written into the shared object before this check,
                        // so an empty result still leaves the object changed, although no dialog
                        // opens.
                        if (TextUtils.isEmpty(object.phoneNum)) {
                            AppLogger.log("tele_conf", TAG, StringUtils.join(new String[]{"createBigShow phoneNum is null"}));
                            return;
                        }
                        MainHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                showBigShowDialog(context, object);
                                TrackerManager.getInstance().ctrlClicked(null, "phone_extracontact_pop_click", null);
                            }
                        });
                    }
                });
            }
        } else if (object.type == BigShowType.TYPE_OPEN_BIZCALL.valueOf()
                || object.type == BigShowType.TYPE_GENERAL_URL_JUMP.valueOf()) {

            if (object.extension != null) {

                final String jumpUrl = object.extension.get("jumpUrl");
                if (TextUtils.isEmpty(jumpUrl)) {
                    AppLogger.log("tele_conf", TAG, StringUtils.join(new String[]{"createBigShow jumpUrl is null"}));
                    return;
                }
                showBigShowDialog(context, object);
                // Bizcall always tracks the same fixed key, while URL-jump tracks the object's own
                // statistic key and skips tracking when that key is empty.
                if (object.type == BigShowType.TYPE_OPEN_BIZCALL.valueOf()) {
                    TrackerManager.getInstance().ctrlClicked(null, "auth_pop_servicephone_click", null);
                } else {
                    String statistic = object.getStatistic();
                    if (!TextUtils.isEmpty(statistic)) {
                        TrackerManager.getInstance().ctrlClicked(null, statistic, null);
                    }
                }
            }
        }
    }

    static void showBigShowDialog(final Context context, final BigShowObject object) {
        String mediaId = object.getUrlFromMediaId();
        // Preloading is skipped when there is no media id or the media is already loaded; both
        // preload callbacks start the same activity, so a failed preload still opens the dialog.
        if (!TextUtils.isEmpty(mediaId) && !BigShowMediaManager.getInstance().isLoaded(mediaId)) {
            BigShowMediaManager.getInstance().preLoad(mediaId, new BigShowMediaManager.OnPreLoadListener() {
                @Override
                public void onPreLoadSuccess() {
                    TeleConfBigShowDialogActivity.start(context, object);
                }

                @Override
                public void onPreLoadFailure() {
                    TeleConfBigShowDialogActivity.start(context, object);
                }
            });
        } else {
            TeleConfBigShowDialogActivity.start(context, object);
        }
    }
}
