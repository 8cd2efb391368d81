/*
 * Keeps the current user's org memberships as OrgModel objects in two lists, realm orgs and all
 * others, and attaches stored splash data to the realm ones. refreshOrgModels clears both lists,
 * rebuilds them from the current user profile, then calls loadSplashData, which reads every stored
 * splash and notifies splashListener once matched. The getters rebuild only when both lists are
 * empty, so a user with no orgs causes a rebuild and a splash load on every getter call.
 */
package com.alibaba.android.rimet.realm.orgselect;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CollectionHelper;
import unnamed.StringHelper;
import unnamed.OperationSplashManager;
import unnamed.SplashManager$3;
import unnamed.OrgModel;
import unnamed.RealmLogger;

/**
 *  orgModel管理类
 */
public final class OrgModelManager {
    /**
     * Copy-on-write lists let the splash callback iterate while a refresh clears or refills them
     * without ConcurrentModificationException; an iteration sees the list as it was when it began.
     */
    List<OrgModel> realmOrgModels = new CopyOnWriteArrayList<>();

    private List<OrgModel> otherOrgModels = new CopyOnWriteArrayList<>();

    /**
     * Assigned by callers and may be null; invoked only after a successful load with a non-null
     * result.
     */
    public OnSplashLoadedListener splashListener;

    /**
     * INSTANCE is created once when SingletonHolder is first initialized, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static final class SingletonHolder {
        private static final OrgModelManager INSTANCE = new OrgModelManager();

        private SingletonHolder() {}

        public static OrgModelManager getInstance() {
            return INSTANCE;
        }
    }

    private OrgModelManager() {}

    public void loadSplashData(){
        OperationSplashManager splashService = OperationSplashManager.InstanceHolder.instance;
        Callback<List<SplashDataObject>> callback = new Callback<List<SplashDataObject>>() {
            @Override
            public void onSuccess(List<SplashDataObject> result) {
                // A null result leaves every splashData as it was and skips the listener.
                if (result != null) {
                    for (SplashDataObject splash : result) {
                        // Only splashes of type 0 are matched to orgs; null entries and other
                        // types are skipped.
                        if (splash == null || splash.type != 0) {
                            continue;
                        }

                        // Assigns the splash to the first realm model whose employee orgId
                        // matches, then stops; models in otherOrgModels never receive splash data.
                        // If two type-0 splashes share an org, the later one overwrites the
                        // earlier: [s1 for org 5, s2 for org 5] leaves s2 on org 5's model.
                        for (OrgModel orgModel : realmOrgModels) {
                            if (orgModel == null || orgModel.orgEmployee == null
                                    || orgModel.orgEmployee.orgId != splash.orgId) {
                                continue;
                            }
                            orgModel.splashData = splash;
                            break;
                        }
                    }
                    if (splashListener != null) {
                        splashListener.onSplashLoaded();
                    }
                }
            }

            @Override
            public void onException(String code, String reason) {
                RealmLogger.log("OrgModelManager",
                        StringHelper.concat(new String[]{"spalsh data update exception, code is ", code, "reason is ", reason}));
            }

            @Override
            public void onProgress(List<SplashDataObject> data, int progress) {

            }
        };
        List<SplashDataObject> result = new ArrayList<>();
        // query all stored splashes; the wrapper hands them to callback
        splashService.store.getAllSplash(new SplashManager$3(splashService, result, callback));
    }

    public interface OnSplashLoadedListener {
        void onSplashLoaded();
    }

    /**
     * Clearing first keeps repeated refreshes from duplicating entries. With no profile or no
     * employees both lists stay empty, yet loadSplashData still runs.
     */
    public void refreshOrgModels(){
        clearOrgModels();
        UserProfileExtensionObject userProfileExtensionObject = ContactInterface.getInstance().getCurrentUserProfile();
        if(userProfileExtensionObject !=null){
            List<OrgEmployeeExtensionObject> orgEmployees = userProfileExtensionObject.orgEmployees;
            if(!CollectionHelper.isEmpty(orgEmployees)){
                for(OrgEmployeeExtensionObject employee : orgEmployees){
                    if(employee != null){
                        OrgModel orgModel = new OrgModel(employee);
                        // Example: realm orgs 5 then 7 with 7 current give the realm list [7, 5],
                        // since 5 is appended and 7 then inserted at index 0; a non-realm org 9
                        // goes to otherOrgModels.
                        if(RealmInterface.getInstance().isRealmOrg(employee.orgId)){
                            // the current org is placed first
                            if(employee.orgId == RealmInterface.getInstance().getCurrentOrgId()){
                                realmOrgModels.add(0,orgModel);
                            }else {
                                realmOrgModels.add(orgModel);
                            }
                        }else {
                            if(employee.orgId == RealmInterface.getInstance().getCurrentOrgId()){
                                otherOrgModels.add(0,orgModel);
                            }else {
                                otherOrgModels.add( orgModel);
                            }
                        }
                    }
                }
            }
        }
        loadSplashData();

    }
    public void clearOrgModels(){
        realmOrgModels.clear();
        otherOrgModels.clear();
    }
    /**
     * Returns the live list itself, so callers see later refreshes and splash assignments.
     */
    public List<OrgModel> getRealmOrgModels(){
        if(areOrgModelsEmpty()){
            refreshOrgModels();
        }
        return realmOrgModels;
    }

    public List<OrgModel> getOtherOrgModels(){
        if(areOrgModelsEmpty()){
            refreshOrgModels();
        }
        return otherOrgModels;
    }

    private boolean areOrgModelsEmpty(){
        return CollectionHelper.isEmpty(otherOrgModels) && CollectionHelper.isEmpty(realmOrgModels);
    }

}
