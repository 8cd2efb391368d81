/*
 * Declares lookups that map an organisation's corp id to its org id, map staff ids to user ids
 * within an organisation, and fetch employee records. Only getOrgIdByCorpId returns its answer
 * directly; every other method hands its result to an ApiEventListener. Several methods take lists
 * and answer with lists, or with maps keyed by uid, so one call covers a batch.
 */
package com.alibaba.android.user.service;

import com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.EmployeeQueryOptionsModel;
import com.alibaba.android.user.idl.models.OrgIdModel;

import java.util.HashMap;
import java.util.List;

public interface UserDataSource {
   long getOrgIdByCorpId(String corpId);

   void getOrgIdByCorpIdAsync(String corpId, ApiEventListener<Long> listener);

   void getOrgIdByCorpIdWithCacheAndRpc(String corpId, ApiEventListener<Long> listener);

   void getStaffIdByCorpIdAndUid(String corpId, long uid, ApiEventListener<String> listener);

   void getUidEmployeListMapByCorpIdAndStaffId(String corpId, List<String> staffIdList, ApiEventListener<HashMap<Long, OrgEmployeeObject>> listener);

   /**
    * The same lookup as the overload above, with an explicit flag saying whether cached data may
    * be used.
    */
   void getUidEmployeListMapByCorpIdAndStaffId(String corpId, List<String> staffIdList, ApiEventListener<HashMap<Long, OrgEmployeeObject>> listener, boolean useCache);

   void getStaffIdListByOrgIdAndUid(long orgId, List<Long> uidList, ApiEventListener<List<String>> listener);

   void getUidByCorpIdAndStaffId(String corpId, String staffId, ApiEventListener<Long> listener);

   void getUidListByCorpIdAndStaffId(String corpId, List<String> staffIdList, ApiEventListener<List<Long>> listener);

   void getUidListByOrgIdAndStaffId(long orgId, List<String> staffIdList, ApiEventListener<List<Long>> listener);

   void getUidMapByCorpIdAndStaffId(String corpId, List<String> staffIdList, ApiEventListener<HashMap<Long, String>> listener);

   void getUserEmployeeInfosByCorpIdAndUids(String corpId, List<Long> uids, ApiEventListener<List<UserEmployeeInfoModel>> listener);

   /**
    * Identifies the organisation with an OrgIdModel and lets the caller shape the query through
    * the options model; the result is a list of extension objects.
    */
   void getEmpByStaffIds(OrgIdModel orgIdModel, List<String> staffIdList, EmployeeQueryOptionsModel optionsModel, ApiEventListener<List<OrgEmployeeExtensionObject>> listener);
}
