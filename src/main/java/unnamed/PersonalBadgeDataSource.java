/*
 * Keeps the current user's personal badge data in a volatile in-memory field, backed by a per-user
 * serialized file in a "dingBadge" folder under the app's files directory. A read returns the
 * in-memory copy whenever it is not the EMPTY sentinel. Otherwise a background thread deserializes
 * the file or, when no file exists, converts the entry found in LegacyStorage. A save updates
 * memory at once and writes the file on a background thread, so later reads see the new data
 * before the write finishes. clearMemory makes the next asynchronous read go back to disk.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.wallet.paycode.datasource.personal.IBadgePersonalDataSource;
import com.alibaba.android.dingtalk.wallet.paycode.object.BadgePersonalObject;
import com.alibaba.android.dingtalk.wallet.paycode.object.QueryCodesResponseObject;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class PersonalBadgeDataSource implements IBadgePersonalDataSource {

    /**
     * Computed once when the class loads, so AppContextHolder3 must already hold a context; the
     * per-user file name is appended on each call.
     */
    private static final String filePath = AppContextHolder3.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + "dingBadge";
    /**
     * EMPTY is a sentinel compared by identity, so any other object, even one with no codes,
     * counts as loaded.
     */
    private volatile BadgePersonalObject badgeData = BadgePersonalObject.EMPTY;

    @Override
    public BadgePersonalObject getPersonalBadgeData() {
        // Returns without touching disk, and gives EMPTY until a load or a save has filled memory.
        return badgeData;
    }

    @Override
    public void getPersonalBadgeData(final Callback<BadgePersonalObject> callback) {
        // With a null callback nothing is loaded, so memory is not filled either.
        if (callback == null) {
            return;
        }

        if (badgeData != BadgePersonalObject.EMPTY) {
            CallbackUtils.onSuccess(callback, badgeData);
            return;
        }

        final long startTime = SystemClock.elapsedRealtime();
        ActivityUtils.createThread("BadgePersonalDataSource").start(new Runnable() {
            @Override
            public void run() {
                ObjectInputStream is = null;
                FileInputStream fis = null;
                try {
                    // The uid is read when the worker thread runs, and each user's data sits in
                    // its own file.
                    File file = new File(filePath, "badge_personal_data_source_" + UserEngineInterface.getInstance().getCurrentUid());
                    if (!file.exists()) {
                        // The legacy result goes straight to the callback without being stored in
                        // badgeData, and may be null, so the next call takes the legacy path
                        // again.
                        CallbackUtils.onSuccess(callback, loadOldPersonalBadgeData());
                        return;
                    }
                    fis = new FileInputStream(file);
                    is = new ObjectInputStream(fis);
                    Object object = is.readObject();
                    // instanceof also rejects a null read; in either case the caller gets an
                    // exception and memory stays EMPTY.
                    if (!(object instanceof BadgePersonalObject)) {
                        CallbackUtils.onException(callback, "", "local badgePersonalData invalid");
                        return;
                    }
                    badgeData = (BadgePersonalObject) object;
                    final long cost = SystemClock.elapsedRealtime() - startTime;
                    PayCodeLogger.log("BadgePersonalDataSource", "getPersonalBadgeData success, cost:", cost);
                    StatisticsReporter.reportSuccess("db_get_personal_data", cost);
                    CallbackUtils.onSuccess(callback, badgeData);
                } catch (final Exception e) {
                    final long cost = SystemClock.elapsedRealtime() - startTime;
                    PayCodeLogger.log("BadgePersonalDataSource", "getPersonalBadgeData exception:", e.getMessage(), ", cost:", cost);
                    StatisticsReporter.reportFailure("db_get_personal_data", cost, "", e.getMessage());
                    CallbackUtils.onException(callback, "", e.getMessage());
                } finally {
                    IOUtils.close(is);
                    IOUtils.close(fis);
                }
            }
        });
    }

    @Override
    public void savePersonalBadgeData(final BadgePersonalObject badgeObject, final Callback<Void> callback) {
        final long startTime = SystemClock.elapsedRealtime();

        // 优先保存在内存中
        badgeData = (badgeObject == null) ? BadgePersonalObject.EMPTY : badgeObject;
        // A null badgeObject is stored and written as EMPTY. Memory already holds the new value
        // before the write starts, so readers see it even if the write later fails.
        ActivityUtils.createThread("BadgePersonalDataSource").start(new Runnable() {
            @Override
            public void run() {
                ObjectOutputStream os = null;
                try {
                    // The uid is read when the thread runs, not when save was called.
                    File file = new File(filePath, "badge_personal_data_source_" + UserEngineInterface.getInstance().getCurrentUid());

                    // Creates the missing folder with a single mkdir; FileOutputStream then
                    // overwrites whatever the file held.
                    if (!file.exists()) {
                        File dir = file.getParentFile();
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        file.createNewFile();
                    }
                    os = new ObjectOutputStream(new FileOutputStream(file));
                    os.writeObject((badgeObject == null) ? BadgePersonalObject.EMPTY : badgeObject);
                    os.flush();

                    final long cost = SystemClock.elapsedRealtime() - startTime;
                    PayCodeLogger.log("BadgePersonalDataSource", "savePersonalBadgeData success, cost:", cost);
                    StatisticsReporter.reportSuccess("db_save_personal_data", cost);
                    CallbackUtils.onSuccess(callback, null);
                } catch (final IOException e) {
                    final long cost = SystemClock.elapsedRealtime() - startTime;
                    PayCodeLogger.log("BadgePersonalDataSource", "savePersonalBadgeData exception:", e.getMessage(), ", cost:", cost);
                    StatisticsReporter.reportFailure("db_save_personal_data", cost, "", e.getMessage());
                    CallbackUtils.onException(callback, "", e.getMessage());
                } finally {
                    // Closing the object stream also closes the FileOutputStream it wraps.
                    IOUtils.close(os);
                }
            }
        });
    }

    @Override
    public void clearMemory() {
        // Resetting to the sentinel makes the next asynchronous read load from the file again.
        badgeData = BadgePersonalObject.EMPTY;
    }

    // 本地文件不存在时，从旧版本存储中读取付款码数据
    private static BadgePersonalObject loadOldPersonalBadgeData() {
        // Converts a cached QueryCodesResponseObject for the current uid into a new
        // BadgePersonalObject that carries only its codes; anything else, null included, gives
        // null.
        PayCodeLogger.log("BadgePersonalDataSource", "loadOldPersonalBadgeData");
        Object cached = LegacyStorage.read(StringUtils.concat(new String[]{"BadgePersonalDataSource", "_", String.valueOf(UserEngineInterface.getInstance().getCurrentUid())}));
        if (cached instanceof QueryCodesResponseObject) {
            BadgePersonalObject badgeObject = new BadgePersonalObject();
            badgeObject.codes = ((QueryCodesResponseObject) cached).codes;
            return badgeObject;
        }
        return null;
    }
}
