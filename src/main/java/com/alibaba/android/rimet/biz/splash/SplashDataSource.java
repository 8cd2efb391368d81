package com.alibaba.android.rimet.biz.splash;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;

import java.util.List;

/**
 * The stored splashes.
 */
public interface SplashDataSource {
    int bulkMerge(List<SplashDataObject> objects);

    List<SplashDataObject> queryBySize(int limit);

    List<SplashDataObject> queryBySize(long orgId, int limit);

    SplashDataObject queryById(String splashId);

    int deleteOrgSplashData(long orgId);

    int deleteOperationSplashData();

    int deleteSplashDataByType(int type);

    int deleteSplashDataById(String splashId);

    int deleteExpiredData(long endTime);

    int updateStatus(String splashId, int status);
}
