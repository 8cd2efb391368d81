/*
 * Deletes a batch of cspace dentries in two phases. Before the request, dirty entries are removed
 * from the local datasource at once and the rest become delete items. When the server answers,
 * each boolean result is paired by position with a sent entry, and successful ones are removed
 * locally. The parent's modified time is then bumped and listeners are notified. Error codes from
 * the server are mapped to SDK errors.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.alimei.framework.SDKError;
import com.alibaba.alimei.framework.exception.AlimeiSdkException;
import com.alibaba.alimei.restfulapi.v2.request.dentry.DentryDeleteItem;
import com.alibaba.alimei.restfulapi.v2.response.DentryBooleanResult;
import com.alibaba.alimei.restfulapi.v2.response.DentryBooleanResultItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DentryDeleteTask extends CspaceDentryTask {

    /**
     * Reused: it first holds the dirty entries removed locally, then the removals the server
     * confirmed.
     */
    private List<DentryModel> deletedModels;
    /**
     * Kept in the same order as the request items, because onBooleanResult pairs results with
     * models by index.
     */
    private List<DentryModel> sentModels;
    private List<DentryModel> models;
    private boolean physical;
    private String parentPath;

    public DentryDeleteTask(String accountName, List<DentryModel> items, boolean physical) {
        super(accountName, "cspace_dentry_delete", "DeleteDentryTask");
        this.models = items;
        this.physical = physical;
    }

    @Override
    protected boolean checkPreconditions() {

        // A null or empty list passes without building any request items.
        if (models == null || models.size() <= 0) {
            return true;
        }
        DentryDeleteItem dentryItem = null;
        List dentryItems = new ArrayList<>();
        // Space id and parent path are taken from the first entry only.
        updateRequest.setSpaceId(models.get(0).getSpaceId());
        parentPath = models.get(0).getParentPath();
        deletedModels = new ArrayList<DentryModel>();
        sentModels = new ArrayList<DentryModel>();
        int ii = -1;
        for (DentryModel item : models) {
            ii++;
            DentryModel model = item;
            // without an id, use the stored record found by path when there is one
            if (item.getId() == 0) {
                DentryModel storedModel = datasource.getDentryModel(accountId, item.getSpaceId(), item.getPath());
                if (storedModel != null) {
                    // The stored record also replaces the entry in models, so finishRequest posts
                    // the stored record instead of the id-less input.
                    models.set(ii, storedModel);
                    model = storedModel;
                }
            }

            if (model.isDirty()) {
                datasource.delete(model.getId());
                deletedModels.add(model);
                //新建的文件：直接删除，不需要考虑服务器的删除
            } else {
                dentryItem = new DentryDeleteItem();
                dentryItem.setAction(5);
                // The server id is preferred; an entry with an empty server id falls back to its
                // local path.
                dentryItem.setPath(TextUtils.isEmpty(model.getServerId()) ? model.getPath() : model.getServerId());
                dentryItem.setPhysical(physical);
                dentryItems.add(dentryItem);
                sentModels.add(model);
            }
        }
        this.updateRequest.setItems(dentryItems);

        //notify data changed
        if (deletedModels.size() > 0) {
            datasource.notifyDataChanged(deletedModels, 5);
        }
        return true;
    }

    @Override
    protected void finishRequest() {
        postResultWithMessage(models, models, parentPath, parentPath);
    }

    @Override
    protected void onBooleanResult(DentryBooleanResult dentryBooleanResult) {
        super.onBooleanResult(dentryBooleanResult);

        if (dentryBooleanResult != null && dentryBooleanResult.getItems() != null) {
            int ii = -1;
            deletedModels = new ArrayList<DentryModel>();
            for (DentryBooleanResultItem itemResult : dentryBooleanResult.getItems()) {

                ii++;
                // Each result is matched by position to the models sent to the server. Only
                // successful items are removed locally.
                if (itemResult.isSuccess()) {
                    // Example: sent [A, B, C] with results [success, failure, success] removes A
                    // and C locally and leaves B stored.
                    datasource.delete(sentModels.get(ii).getId());
                    deletedModels.add(sentModels.get(ii));
                }
            }

            if (deletedModels.size() > 0) {
                // The parent is found from the first confirmed entry's parent path; if it is not
                // stored, no parent update or notification happens.
                DentryModel parentDentry = deletedModels.get(0);
                DentryModel parentDentryModel = datasource.getDentryModel(accountId, parentDentry.getSpaceId(), parentDentry.getParentPath());
                if (parentDentryModel != null) {
                    parentDentryModel.setModifiedTime(new Date().getTime());
                    datasource.saveOrUpdate(accountId, parentDentryModel);
                    ArrayList<DentryModel> parentDentryModels = new ArrayList<DentryModel>(1);
                    parentDentryModels.add(parentDentryModel);
                    datasource.notifyDataChanged(parentDentryModels, 1);
                }
            }

            datasource.notifyDataChanged(deletedModels, 5);
        }
    }

    @Override
    protected void handleErrorCode(long errorCode, String errorMessage) {
        super.handleErrorCode(errorCode, errorMessage);
        // After the base handling, these codes are mapped to specific SDK errors; any other code
        // keeps whatever error the base class set.
        if (errorCode == 13020003L || errorCode == 13020000L || errorCode == 13020001L) {
            error = AlimeiSdkException.buildSdkException(SDKError.DentryDeleteBusinessError);
        } else if (errorCode == 13023000L) {
            error = AlimeiSdkException.buildSdkException(SDKError.DentrySourceNotFound);
        }

        // Falls back to the generic delete error when neither the base class nor the mapping above
        // set one.
        if (error == null) {
            error = AlimeiSdkException.buildSdkException(SDKError.DentryDeleteBusinessError);
        }
    }
}
