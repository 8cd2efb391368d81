/*
 * Fetches one page of directory entries for a space path and reconciles it with the local entry
 * table and the per-path sync record. checkPreconditions builds the request and obtains the sync
 * datasource, onSyncResult applies the response, and finishRequest posts the accumulated
 * taskState. An empty loadMoreId marks the first page, which is either patched in front of the
 * cached list or replaces it. A non-empty one appends by upserting the returned entries. Any
 * result that is not applied leaves error set.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.db.datasource.DatasourceCenter;
import com.alibaba.alimei.cspace.db.datasource.IDentrySyncDatasource;
import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.cspace.model.DentrySyncModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.data.Dentry;
import com.alibaba.alimei.restfulapi.v2.request.SyncQueryParam;
import com.alibaba.alimei.restfulapi.v2.response.SyncDentryResult;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 查询更多文件
 *
 */
public final class DentryLoadMoreTask extends CspaceDentryTask {
    private String spaceId;
    private String path;
    private String loadMoreId;
    private boolean skipLoad;
    /**
     * Sync record for this space and path, loaded when a result is applied and created by
     * saveSyncState if absent.
     */
    private DentrySyncModel dentrySyncModel;
    /**
     * Assigned only in checkPreconditions, and onSyncResult dereferences it, so the preconditions
     * must run before any result is applied.
     */
    private IDentrySyncDatasource datasource2;
    private int length;
    /**
     * Result filled while applying the response and posted by finishRequest; a failed result
     * leaves it unfilled.
     */
    private DentryListResult taskState;

    public DentryLoadMoreTask(String accountId, String spaceId, String path, String loadMoreId, boolean skipLoad, int length) {
        super(accountId, "cspace_dentry_loadmore", "LoadMoreDentryTask");
        this.spaceId = spaceId;
        this.path = path;
        this.loadMoreId = loadMoreId;
        this.skipLoad = skipLoad;
        this.length = length;
        this.taskState = new DentryListResult();
    }

    @Override
    protected final void onSkipped() {
        super.onSkipped();
    }

    @Override
    protected final void onSyncResult(SyncDentryResult piResult) {
        super.onSyncResult(piResult);

        // Only a successful result with a non-null item list is applied locally; a null result
        // fails with DentrySyncError and every other result goes to handleErrorCode.
        if (piResult != null && piResult.isSuccess() && piResult.getItems() != null) {
            dentrySyncModel = datasource2.getDentrySyncModel(spaceId, path);

            // A forced full sync discards the local list, whichever page was requested.
            if (piResult.isForceFullSync()) {
                replaceDentries(piResult);
                return;
            }

            // 需要判断本地数据的第一页是否已经全部存在，如果存在的话就不需要整个替换，否则就替换
            if (TextUtils.isEmpty(this.loadMoreId)) {
                // A first page shorter than length is the whole list, so it simply replaces what
                // is cached.
                if (piResult.getItems().size() < this.length) {
                    replaceDentries(piResult);
                    return;
                }

                if (dentrySyncModel != null) {
                    // localPatchIndex is the local total minus the server total, e.g. local 102
                    // and server 100 give 2. The patch is tried only for 0 to length - 1, and the
                    // page holds at least length items here, so getItems().get(localPatchIndex)
                    // stays in range. The first of the localPatchIndex + 1 cached rows read next
                    // is the anchor.
                    int localPatchIndex = (int) dentrySyncModel.getTotalDentry() - (int) piResult.getTotal();
                    if (localPatchIndex < this.length && localPatchIndex >= 0) {

                        List<DentryModel> localFirstPage = datasource.queryByPath(this.accountId, spaceId, this.path, false, 3, localPatchIndex + 1);
                        if (localFirstPage != null && localFirstPage.size() > 0) {
                            String pendingString = piResult.getItems().get(localPatchIndex).getPath();
                            String frontString = localFirstPage.get(0).getPath();
                            // On a match, server entries before the anchor are inserted and the
                            // cached list is kept. Index 2 inserts items 0 and 1, while index 0
                            // inserts nothing and leaves the sync record untouched.
                            if (pendingString != null && pendingString.equals(frontString)) {
                                List<DentryModel> patchDentries = new ArrayList<>();
                                if (localPatchIndex > 0) {
                                    for (int i = 0; i < localPatchIndex; i++) {
                                        Dentry item = piResult.getItems().get(i);
                                        patchDentries.add(new DentryModel(item, accountId, spaceId));
                                    }
                                }

                                if (patchDentries.size() > 0) {
                                    datasource.insertDentrys(accountId, patchDentries);
                                }

                                int patchSteps = localPatchIndex > 0 ? 1: 0;

                                if (dentrySyncModel != null && patchSteps != 0) {
                                    dentrySyncModel.setTotalDentry(piResult.getTotal());
                                    datasource2.saveOrUpdate(dentrySyncModel);
                                }

                                // The marker comes from the stored sync record rather than from
                                // this response, and the list is re-read from the local table so
                                // it holds both inserted and existing rows.
                                taskState.hasMore = true;
                                taskState.success = true;
                                taskState.marker = dentrySyncModel.getLoadmoreId();

                                taskState.dentries = datasource.queryByPath(this.accountId, spaceId, path, 3, true, null);

                                return;
                            }
                        }
                    }
                }

                // Any failed check above (no sync record, index out of range, empty local query or
                // path mismatch) falls through to a full replace.
                replaceDentries(piResult);

            } else {
                // Later pages are upserted onto the existing list instead of replacing it, and the
                // sync record moves to the new marker and total.
                saveSyncState(piResult.getLoadMoreId(), piResult.getTotal());

                taskState.hasMore = (piResult.getItems().size() >= this.length);
                taskState.marker = piResult.getLoadMoreId();
                taskState.success = false;
                taskState.dentries = saveDentries(piResult);
            }
        } else {
            if (piResult == null) {
                this.error = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
            } else {
                handleErrorCode(piResult.getErrorCode(), piResult.getErrorMessage());
            }
        }
    }

    /**
     * Deletes the cached rows for this path, records the new marker and total, then stores the
     * page. hasMore needs a full page, e.g. length 20 with 19 items gives false.
     */
    private void replaceDentries(SyncDentryResult piResult) {
        datasource.deleteByPath(this.accountId, this.spaceId, this.path, false);
        saveSyncState(piResult.getLoadMoreId(), piResult.getTotal());

        List<DentryModel> dentryModels = new ArrayList<>();
        for (Dentry item : piResult.getItems()) {
            dentryModels.add(new DentryModel(item, this.accountId, this.spaceId));
        }

        if (dentryModels.size() > 0) {
            taskState.dentries = datasource.insertDentrys(this.accountId, dentryModels);
        }

        taskState.hasMore = piResult.getItems().size() < length ? false : true;
        taskState.success = true;
        taskState.marker = piResult.getLoadMoreId();

        taskState.dentries = dentryModels;
    }

    /**
     * Saves each entry through saveOrUpdate and keeps the returned id on the model, so the
     * returned list carries database ids.
     */
    private List<DentryModel> saveDentries(SyncDentryResult piResult) {
        List<DentryModel> dentryModels = new ArrayList<>();
        for (Dentry item : piResult.getItems()) {
            DentryModel model = new DentryModel(item, this.accountId, this.spaceId);
            model.setId(datasource.saveOrUpdate(this.accountId, model));
            dentryModels.add(model);
        }
        return dentryModels;
    }

    /**
     * Updates the loaded sync record, or creates one keyed by this space and path, so later writes
     * in the same result reuse it.
     */
    private void saveSyncState(String loadMoreId, long totalCount) {
        if (dentrySyncModel != null) {
            dentrySyncModel.setTotalDentry(totalCount);
            dentrySyncModel.setLoadmoreId(loadMoreId);
            datasource2.saveOrUpdate(dentrySyncModel);
        } else {
            dentrySyncModel = new DentrySyncModel();
            dentrySyncModel.setSpaceId(spaceId);
            dentrySyncModel.setPath(path);
            dentrySyncModel.setTotalDentry(totalCount);
            dentrySyncModel.setLoadmoreId(loadMoreId);
            datasource2.saveOrUpdate(dentrySyncModel);
        }
    }

    @Override
    protected final boolean checkPreconditions() {
        if (skipLoad) {
            return false;
        }

        this.datasource2 = DatasourceCenter.getDentrySyncDatasource();

        syncRequest.setSpaceId(spaceId);
        syncRequest.setDataScope(42);
        syncRequest.setScopeId("");

        SyncQueryParam param = new SyncQueryParam();
        param.setPath(this.path);
        param.setLength(length);
        param.setLoadMoreId(loadMoreId);

        syncRequest.setQueryParam(param);

        return true;
    }

    @Override
    protected final void finishRequest() {
        // One key, such as "s1_/docs" for space s1 and path /docs, is passed for both failure
        // arguments, alongside the same taskState twice.
        String failedKey = spaceId + "_" + path;
        postResultWithMessage(taskState, taskState, failedKey, failedKey);
    }

    @Override
    protected final void handleErrorCode(long errorCode, String errorMsg) {
        // The base class handles the code first and may set error. The listed codes override it,
        // other codes keep the base result, and DentrySyncError is the fallback, so error is never
        // null after this method.
        super.handleErrorCode(errorCode, errorMsg);

        if (errorCode == 13020003L ||
                errorCode == 13020000L ||
                errorCode == 13020001L) {
            this.error = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        } else if (errorCode == 13024000L) {
            this.error = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
        }

        if (this.error == null) {
            this.error = AlimeiSdkException.buildSdkException(SDKError.DentrySyncError);
        }
    }
}
