package com.alibaba.android.rimet.realm.account.datasource;

import com.alibaba.android.rimet.realm.model.EntRealmModel;
import com.alibaba.android.rimet.realm.model.EntRealmModelsResult;
import com.alibaba.android.rimet.realm.model.EntRealmOrgModel;

import java.util.List;

import unnamed.ResultCallback;

/**
 * 商户数据源接口
 */
public interface RealmDataSource {

    /**
     * Sets up the data source. isReady() reports whether setup has finished, and reset() clears
     * everything it holds. Callers reading models before the source is ready may see missing data.
     */
    void init();

    /**
     * 数据源是否就绪
     */
    boolean isReady();

    /**
     * 获取当前组织的数据
     */
    EntRealmModel getRealmModel(long orgId);

    /**
     * 设置当前用户所有的商户信息
     */
    void setUserRealmModels(ResultCallback realmModelCallback, long uid,
                            EntRealmModelsResult realmModelsResult);

    /**
     * The fetcher for orgId list for self.
     */
    List<Long> getRealmOrgIdList();

    /**
     * Get main realm model.
     */
    EntRealmModel getMainRealmModel();

    /**
     * A fetcher for getting special organization model.
     */
    EntRealmOrgModel getRealmOrgModel(long orgId);

    /**
     * Reset and clear all data.
     */
    void reset();
}
