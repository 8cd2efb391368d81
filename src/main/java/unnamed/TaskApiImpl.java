/*
 * Routes file transfers to a set of download and upload queues held by TransferManagers, behind
 * one lazily created instance. A download request is checked and converted to a DentryModel if
 * needed. If a usable local or decrypted copy already exists, it is returned at once. Otherwise
 * the request gets a protocol and mode, either from a server net-type lookup or from local rules,
 * and is queued on the special, small or large downloader by extension and size. Uploads pick
 * protocol and mode from resume state, size and a no-Wi-Fi setting, then go to lwpUploader or
 * httpUploader. Cancel, clear and status methods fan out to the same queues.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.base.model.CryptionDo;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.cspace.task.TaskApi;
import com.alibaba.dingtalk.cspace.task.TaskProgressObserver;
import com.alibaba.dingtalk.cspacebase.SpaceDownloadListener;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.impl.statistics.unify.FullFlowStatisticsManager;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.io.File;
import java.util.List;

public class TaskApiImpl implements TaskApi {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    private static volatile TaskApiImpl instance;

    public static TaskApiImpl getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (TaskApiImpl.class) {
                if (instance == null) {
                    instance = new TaskApiImpl();
                }
            }
        }
        return instance;
    }

    private TaskApiImpl() {
    }

    @Override
    public void download(TransferParam param, SpaceDownloadListener callback) {
        // A null target path is carried through startDownload unchanged and handed to the small or
        // large downloader.
        download(param, null, callback);
    }

    @Override
    public void download(final TransferParam param, final String path, final SpaceDownloadListener listener) {
        // With no listener there is nowhere to report an outcome, so the request is only logged
        // and dropped.
        if (listener == null) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.download: null callback");
            return;
        }

        // The config defaults to true; when it is off, a request made while the app is in the
        // background is dropped without calling the listener.
        boolean enableBackground = MainModuleInterface.getInstance().getConfigBoolean("cspace", "download_in_background_enable", true);
        if (!enableBackground) {
            LifecycleMonitor artLifeCycle = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (artLifeCycle.isBackground()) {
                LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.download: app in background");
                return;
            }
        }

        if (param == null) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.download: null param");
            // Code 20170720 with "param error" is what this class reports to a
            // SpaceDownloadListener for every invalid-input case.
            listener.onError("20170720", "param error");
            return;
        }

        // The SpaceDo is replaced inside the caller's TransferParam, so from here on the queues
        // see only DentryModel data.
        if (param.data instanceof SpaceDo) {
            param.data = SpaceDentryConverter.toDentry((SpaceDo) param.data);
        }

        if (!(param.data instanceof DentryModel)) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.download: param.data is not DentryModel");
            listener.onError("20170720", "param error");
            return;
        }

        // Under this flag the datasource lookup and the rest of startDownload run inside the task
        // created by ActivityUtils, not directly in this call; with the flag off everything up to
        // queueing runs before download returns.
        if (FeatureSwitch.isEnabled("download_existing_judge_optimize_v2_android")) {
            ActivityUtils.createTask("TaskCheckFileDownloaded").start(new Runnable() {
                @Override
                public void run() {
                    startDownload(param, path, listener);
                }
            });
        } else {
            startDownload(param, path, listener);
        }
    }

    /**
     * Either hands an existing usable file to the listener or fixes the protocol on param and
     * queues it; param.data is already a DentryModel, as download ensures.
     */
    private void startDownload(TransferParam param, String path, SpaceDownloadListener listener) {
        DentryModel dentry = (DentryModel) param.data;

        // Starts as true so that, with the flag off, the version type plays no part in reusing a
        // local file.
        boolean versionTypeMatch = true;
        if (FeatureSwitch.isEnabled("download_existing_judge_optimize_v2_android")) {
            DentryModel cacheDentry = DatasourceCenter.getDentryDatasouce()
                    .getDentryModel(UserHelper.getUserId(), dentry.getSpaceId(), dentry.getPath());
            // With the flag on, a local file is reused only when param names a versionType and the
            // cached dentry for this user, space and path has the same one; a null versionType or
            // no cached row forces a download even for a complete file.
            if (param.versionType != null && cacheDentry != null
                    && TextUtils.equals(param.versionType, cacheDentry.getVersionType())) {
                versionTypeMatch = true;
            } else {
                versionTypeMatch = false;
            }
        }

        File localFile = LocalFileHelper.getLocalFile(dentry);
        // Reuse needs an unencrypted dentry and a local file whose byte length equals the dentry
        // size; a 2048-byte dentry with a 1024-byte partial file falls through to a new download.
        if (!dentry.isCrypt() && localFile != null && localFile.exists() && localFile.length() == dentry.getSize()
                && versionTypeMatch) {
            // The found path is written to the datasource only when the dentry has no local URL
            // yet, so an existing value is kept.
            if (TextUtils.isEmpty(dentry.getLocalUrl())) {
                DatasourceCenter.getDentryDatasouce().updateLocalUrl(dentry.getId(), localFile.getPath());
            }
            listener.onSuccess(localFile.getPath());
            return;
        }

        // Encrypted files are never served from the plain local file above; they are returned only
        // once CryptHelper reports the decrypted copy ready, at the path TransferHelper derives.
        if (dentry.isCrypt() && CryptHelper.isCryptReady(dentry)) {
            String decryptedPath = TransferHelper.getDecryptedPath(dentry);
            listener.onSuccess(decryptedPath);
            return;
        }

        // An empty or null requested version type leaves the dentry's own version type in place.
        if (!TextUtils.isEmpty(param.versionType)) {
            dentry.setVersionType(param.versionType);
        }

        // When this preference is set, the protocol comes from the server and queueing happens
        // later in the lookup callback; otherwise applyDownloadMode decides locally and the task
        // is queued straight away.
        boolean forceLwpFileUploadAndDownload = PreferenceUtils.getBoolean(Keys.config.is_force_lwp_upload_and_download, false);
        if (forceLwpFileUploadAndDownload) {
            resolveProtocolType(param, dentry, path, listener);
        } else {
            applyDownloadMode(param, dentry);
            downloadImpl(param, dentry, path, listener);
        }
    }

    /**
     * Asks ProtocolProvider for this file's net type and, on an accepted answer, stores it in
     * param.protocolType and queues the download; otherwise the listener gets an error.
     */
    private void resolveProtocolType(final TransferParam param, final DentryModel dentry, final String path, final SpaceDownloadListener listener) {
        if (listener == null) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.getDownloadProtocolType: null callback");
            return;
        }

        if (param == null || dentry == null) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.getDownloadProtocolType: null param or dentry");
            listener.onError("20170720", "param error");
            return;
        }

        ApiEventListener<Integer> callback = new ApiEventListener<Integer>() {

            @Override
            public void onDataReceived(Integer data) {
                // Only 0 and 1 are accepted; any other number, including the -1 default, goes to
                // onException with a localized tip as the message.
                int netType = NumberUtils.toIntOrDefault(data, -1);
                if (netType == 0 || netType == 1) {
                    // Only protocolType is set here; mode and resolved keep whatever values param
                    // already held.
                    param.protocolType = netType;
                    downloadImpl(param, dentry, path, listener);
                } else {
                    onException("invalid netType", CryptHelper.getString(Keys.config.dt_cspace_invalid_result_tip));
                }
            }

            @Override
            public void onException(String rpcRet, String msg) {
                // Logs the space and file ids for tracing, then forwards the code and message
                // unchanged.
                LogReporter2.log("CSpace", "TaskApiImpl", MessageFormatter.format(
                        StringUtils2.concat("getDownloadProtocolType: ", ", spaceId: ", dentry.getSpaceId(), ", fileId: ", dentry.getServerId()), rpcRet, msg, (Throwable) null));
                listener.onError(rpcRet, msg);
            }

            // Lookup progress is not passed on to the listener.
            @Override
            public void onProgress(Integer data, int progress) {
            }
        };

        ProtocolProvider.getInstance().requestNetType(dentry.getSpaceId(), dentry.getServerId(), dentry.getTempUrl(), callback);
    }

    /**
     * Queues the download on one of three downloaders and turns the queue's TaskProgressObserver
     * events into SpaceDownloadListener calls; protocol fields on param must already be set.
     */
    private void downloadImpl(final TransferParam param, final DentryModel dentry, final String path, final SpaceDownloadListener listener) {
        if (listener == null) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.downloadImpl: null callback");
            return;
        }

        if (param == null || dentry == null) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl.downloadImpl: null param or dentryModel");
            listener.onError("20170720", "param error");
            return;
        }

        TaskProgressObserver callback = new TaskProgressObserver() {

            @Override
            public void onProgress(String taskId, Object data, int flag, long fileSize, long transferedSize) {
                // Progress type 1 is reported when the task data is the DentryModel and 2 when it
                // is a CryptionDo; other data types report nothing.
                if (data instanceof DentryModel) {
                    listener.onProgress(1, fileSize, transferedSize);
                } else if (data instanceof CryptionDo) {
                    listener.onProgress(2, fileSize, transferedSize);
                }
            }

            @Override
            public void onComplete(String taskId, Object data) {
                // A String result is taken as the finished file's path; any other result, null
                // included, becomes error 500 with a localized message.
                if (data instanceof String) {
                    String path = (String) data;
                    listener.onSuccess(path);

                    String spaceId = dentry.getSpaceId();
                    String fileId = dentry.getServerId();
                    // The broadcast needs both ids so receivers can match the file; without them
                    // the listener still gets success but no broadcast goes out.
                    // LocalBroadcastManager keeps the intent inside this app.
                    if (!TextUtils.isEmpty(spaceId) && !TextUtils.isEmpty(fileId)) {
                        Intent intent = new Intent("action_download_finished");
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("dentryId", fileId);
                        intent.putExtra("path", path);

                        Context context = AppContextHolder.getInstance().getContext();
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                        lbm.sendBroadcast(intent);
                    }
                } else {
                    listener.onError("500", AppContextHolder.getInstance().getContext().getString(Keys.config.cspace_download_failed));
                }
            }

            @Override
            public void onError(String taskId, Object data, String rpcRet, String msg) {
                listener.onError(rpcRet, msg);
            }

            @Override
            public void onCancel(String taskId, Object data) {
                // Cancellation reaches the listener as error 600001, not a separate callback, so
                // callers tell it apart by that code.
                listener.onError("600001", "cancel");
            }
        };

        // Marks step 1 of the download statistics keyed by server file id before the task is
        // queued.
        FullFlowStatisticsManager.getInstance().getStatistics("cspace_download", dentry.getServerId()).startStep("1");

        // Special extensions go to their own downloader with a null path, so the caller's target
        // path is not used for them.
        if (FileTypeHelper.isSpecialExtension(dentry.getExtension())) {
            TransferManagers.getInstance().specialDownloader.start(param, null, callback);
            return;
        }

        // Files under 1,048,576 bytes go to the small queue; 1,000,000 bytes is small, while
        // exactly 1,048,576 goes to the large one.
        if (dentry.getSize() < 1024 * 1024L) {
            TransferManagers.getInstance().smallDownloader.start(param, path, callback);
        } else {
            TransferManagers.getInstance().largeDownloader.start(param, path, callback);
        }
    }

    @Override
    public void cancelDownload(SpaceDo spaceDo, String localUri) {
        // Converts the SpaceDo the same way download does, so the cancel targets the same dentry
        // data the queues hold.
        cancelDownload(SpaceDentryConverter.toDentry(spaceDo), localUri);
    }

    @Override
    public void cancelDownload(DentryModel dentry, String localUri) {
        // The log reads dentry fields only when it is non-null; a null dentry is still passed on
        // to all three cancels.
        LogReporter2.log("CSpace", "TaskApiImpl",
                dentry == null ? "TaskApiImpl.cancelDownload: dentry is null"
                        : StringUtils2.concat("TaskApiImpl.cancelDownload: spaceId: ", dentry.getSpaceId(), ", fileId: ", dentry.getServerId(),
                        ", localId: ", String.valueOf(dentry.getId()), ", spaceType:", dentry.getSpaceTypeBelong()));

        // Every downloader is asked to cancel because the caller does not say which queue took the
        // task; the special one gets a null path, as it was started with one.
        TransferManagers.getInstance().specialDownloader.cancel(dentry, null);
        TransferManagers.getInstance().smallDownloader.cancel(dentry, localUri);
        TransferManagers.getInstance().largeDownloader.cancel(dentry, localUri);
    }

    @Override
    public void cancelDownload(SpaceDo spaceDo) {
        cancelDownload(spaceDo, null);
    }

    @Override
    public void cancelDownload(DentryModel dentry) {
        cancelDownload(dentry, null);
    }

    /**
     * 判断任务是否处于等待或运行状态
     */
    @Override
    public boolean isWaitingOrRunning(DentryModel dentry) {
        // Only the two upload queues are asked; download queues are not consulted.
        return TransferManagers.getInstance().lwpUploader.isWaitingOrRunning(dentry)
                || TransferManagers.getInstance().httpUploader.isWaitingOrRunning(dentry);
    }

    @Override
    public boolean hasConfirmTransferWithoutWifi(DentryModel dentry) {
        // True if either upload queue reports that this dentry needs confirmation before
        // transferring without Wi-Fi.
        return TransferManagers.getInstance().lwpUploader.needsWifiConfirm(dentry)
                || TransferManagers.getInstance().httpUploader.needsWifiConfirm(dentry);
    }

    @Override
    public void upload(TransferParam param, TaskProgressObserver callback) {
        if (null == callback) {
            return;
        }
        // Non-DentryModel data is only logged; the callback is not told, unlike the empty temp
        // path case below.
        if (!(param.data instanceof DentryModel)) {
            LogReporter2.log("CSpace", "TaskApiImpl", "TaskApiImpl upload param.data not dentryModel");
            return;
        }
        DentryModel dentry = (DentryModel) param.data;
        if (param != null && dentry != null) {
            boolean forceLwpFileUploadAndDownload = PreferenceUtils.getBoolean(Keys.config.is_force_lwp_upload_and_download, false);
            if (forceLwpFileUploadAndDownload) {
                // The forced setting pins protocol 1 with mode -1 and skips every size and resume
                // rule.
                param.protocolType = 1;
                param.mode = -1;
                param.resolved = true;
            } else {
                long size = dentry.getSize();

                // A partly uploaded file keeps its recorded transfer mode so it can resume on the
                // same channel: mode 2 gives protocol 2, mode 1 gives protocol 1 with mode 0,
                // anything else protocol 0 with mode -1.
                if (dentry.getUploadedSize() > 0) {
                    int transMode = TransferHelper.getTransferMode(dentry);
                    if (transMode == 2) {
                        param.protocolType = 2;
                        // For a resumed protocol 2 upload, 1,048,576 bytes gives mode 1 and
                        // 1,048,577 gives mode 0.
                        if (size <= 1024 * 1024L) {
                            param.mode = 1;
                        } else {
                            param.mode = 0;
                        }
                        param.resolved = true;
                    } else if (transMode == 1) {
                        param.protocolType = 1;
                        param.mode = 0;
                        param.resolved = true;
                    } else {
                        param.protocolType = 0;
                        param.mode = -1;
                        param.resolved = true;
                    }
                } else {
                    boolean noWifiUpload = RealmInterface.getInstance().isNoWifiUploadEnabled();
                    // A fresh upload uses protocol 1 only when it is at most 1,048,576 bytes and
                    // no-Wi-Fi upload is off; a larger file or that setting turned on sends it
                    // through protocol 2.
                    if (size <= 1024 * 1024L && !noWifiUpload) {
                        param.protocolType = 1;
                        param.mode = 0;
                        param.resolved = true;
                    } else {
                        param.protocolType = 2;
                        param.mode = 0;
                        param.resolved = true;
                    }
                }
            }
        }
        String tempPath = TransferHelper.getTempPath(dentry);
        if (TextUtils.isEmpty(tempPath)) {
            // An empty temp path is reported with the dentry's local id as task id and the
            // FavriteParamError code and message.
            callback.onError(String.valueOf(dentry.getId()), dentry, SDKError.FavriteParamError.getErrorCode(),
                    SDKError.FavriteParamError.getErrorMsg());
            return;
        }

        // A task already waiting or running in a queue restarts there, and taskFlag is rewritten
        // to match that queue over the caller's value. Otherwise taskFlag 1 picks lwpUploader and
        // 2 picks httpUploader; any other flag starts nothing and calls nothing back.
        if (TransferManagers.getInstance().lwpUploader.isWaitingOrRunning(param.data)) {
            param.taskFlag = 1;
            TransferManagers.getInstance().lwpUploader.start(param, null, callback);
        } else if (TransferManagers.getInstance().httpUploader.isWaitingOrRunning(param.data)) {
            param.taskFlag = 2;
            TransferManagers.getInstance().httpUploader.start(param, null, callback);
        } else if (param.taskFlag == 1) {
            TransferManagers.getInstance().lwpUploader.start(param, null, callback);
        } else if (param.taskFlag == 2) {
            TransferManagers.getInstance().httpUploader.start(param, null, callback);
        }
    }

    @Override
    public void cancelUpload(DentryModel dentry, int taskFlag) {
        LogReporter2.log("CSpace", "TaskApiImpl", MessageFormatter.format("TaskApiImpl.cancelUpload: ", dentry));
        // Flag 1 or 2 cancels in that queue only; any other value cancels in both, for when the
        // caller does not know which one holds the task.
        if (taskFlag == 1) {
            TransferManagers.getInstance().lwpUploader.cancel(dentry, null);
        } else if (taskFlag == 2) {
            TransferManagers.getInstance().httpUploader.cancel(dentry, null);
        } else {
            TransferManagers.getInstance().lwpUploader.cancel(dentry, null);
            TransferManagers.getInstance().httpUploader.cancel(dentry, null);
        }
    }

    @Override
    public void cancelUpload(DentryModel dentryModel) {
        LogReporter2.log("CSpace", "TaskApiImpl", MessageFormatter.format("TaskApiImpl.cancelUpload: ", dentryModel));
        TransferManagers.getInstance().lwpUploader.cancel(dentryModel, null);
        TransferManagers.getInstance().httpUploader.cancel(dentryModel, null);
    }

    @Override
    public void cancelInnerUpload(List<DentryModel> dentryModels) {
        // The isEmpty check keeps get(0) from being reached on an empty list when building the log
        // text.
        LogReporter2.log("CSpace", "TaskApiImpl",
                dentryModels == null || dentryModels.isEmpty() ? "TaskApiImpl.cancelUpload: dentryModels: null or empty"
                        : StringUtils2.concat("TaskApiImpl.cancelUpload: dentryModels.size: ", String.valueOf(dentryModels.size()), ", ",
                        MessageFormatter.format("dentryModels.get(0): ", dentryModels.get(0))));
        // A null list is only logged; an empty list loops zero times.
        if (dentryModels == null) {
            return;
        }
        for (DentryModel dentryModel : dentryModels) {
            // Only lwpUploader is asked to cancel these dentries; httpUploader is left as it is.
            TransferManagers.getInstance().lwpUploader.cancel(dentryModel, null);
        }
    }

    @Override
    public void clearUploadTask(int taskFromFlag) {
        LogReporter2.log("CSpace", "TaskApiImpl", StringUtils2.concat("TaskApiImpl.clearUploadTask: taskFromFlag: ", String.valueOf(taskFromFlag)));
        // UploadStateHelper is reset before any queue is cleared, whatever the flag; flag 1 clears
        // lwpUploader, 2 clears httpUploader, any other value clears both.
        UploadStateHelper.reset();
        if (taskFromFlag == 1) {
            TransferManagers.getInstance().lwpUploader.clearAll();
        } else if (taskFromFlag == 2) {
            TransferManagers.getInstance().httpUploader.clearAll();
        } else {
            TransferManagers.getInstance().lwpUploader.clearAll();
            TransferManagers.getInstance().httpUploader.clearAll();
        }
    }

    /**
     * Sets protocol, mode and resolved on param from local rules; null input leaves param
     * untouched.
     */
    private static void applyDownloadMode(TransferParam param, DentryModel dentry) {
        if (null == param || dentry == null) {
            return;
        }
        boolean forceLwpFileUploadAndDownload = PreferenceUtils.getBoolean(Keys.config.is_force_lwp_upload_and_download, false);
        if (forceLwpFileUploadAndDownload) {
            param.protocolType = 1;
            param.mode = -1;
            param.resolved = true;
            return;
        }

        long finishedSize = dentry.getDownloadedSize();
        // A partly downloaded file resumes with protocol 2 and mode 0 if its recorded transfer
        // mode is 2, otherwise with protocol 0 and mode -1; a fresh download gets protocol 2 and
        // mode 0. Size plays no part here, since downloadImpl splits by size afterwards.
        if (finishedSize > 0) {
            int transMode = TransferHelper.getTransferMode(dentry);
            if (transMode == 2) {
                param.protocolType = 2;
                param.mode = 0;
                param.resolved = true;
            } else {
                param.protocolType = 0;
                param.mode = -1;
                param.resolved = true;
            }
        } else {
            param.protocolType = 2;
            param.mode = 0;
            param.resolved = true;
        }
    }

    public static boolean hasActiveTransfers() {
        // True as soon as any of the five queues has a running or waiting task; the checks stop at
        // the first positive count.
        return TransferManagers.getInstance().specialDownloader.countRunning() > 0
                || TransferManagers.getInstance().specialDownloader.countWaiting() > 0
                || TransferManagers.getInstance().smallDownloader.countRunning() > 0
                || TransferManagers.getInstance().smallDownloader.countWaiting() > 0
                || TransferManagers.getInstance().largeDownloader.countRunning() > 0
                || TransferManagers.getInstance().largeDownloader.countWaiting() > 0
                || TransferManagers.getInstance().lwpUploader.countRunning() > 0
                || TransferManagers.getInstance().lwpUploader.countWaiting() > 0
                || TransferManagers.getInstance().httpUploader.countRunning() > 0
                || TransferManagers.getInstance().httpUploader.countWaiting() > 0;
    }

    public static boolean hasUnconfirmedTransfer() {
        // Only the two upload queues are asked; downloaders are not consulted.
        return TransferManagers.getInstance().lwpUploader.hasUnconfirmedTransfer()
                || TransferManagers.getInstance().httpUploader.hasUnconfirmedTransfer();
    }
}
