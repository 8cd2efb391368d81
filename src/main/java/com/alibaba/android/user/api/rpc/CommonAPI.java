/*
 * Declares asynchronous service calls for device switches, channel uploads, profile views, verify
 * numbers, job positions and team scale. Each returns void and reports its result or error only
 * through the ApiEventListener passed last.
 */
package com.alibaba.android.user.api.rpc;

import com.alibaba.android.dingtalk.userbase.model.TeamScaleObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.idl.models.ProfileViewRecordAddModel;
import com.alibaba.android.user.model.ChannelInfoObject;
import com.alibaba.android.user.model.ChannelInfoResponseObject;
import com.alibaba.android.user.model.DeviceSwitchObject;
import com.alibaba.android.user.model.JobPositionEntryObject;

import java.util.List;

public interface CommonAPI {

    void getDeviceSwitch(ApiEventListener<List<DeviceSwitchObject>> listener);

    /**
     * Install and activation uploads share the same argument and response types.
     */
    void uploadActiveInfo(ChannelInfoObject channelInfo, ApiEventListener<ChannelInfoResponseObject> listener);

    void uploadInstallInfo(ChannelInfoObject channelInfo, ApiEventListener<ChannelInfoResponseObject> listener);

    /**
     * A Void listener reports only success or failure, with no data.
     */
    void addProfileViewRecord(ProfileViewRecordAddModel addProfileViewRecordModel, ApiEventListener<Void> listener);

    void getVerifyNumber(String account, ApiEventListener<String> listener);

    void getJobPositionByCode(String jobCode, ApiEventListener<JobPositionEntryObject> listener);

    /**
     * Returns all job positions for an organization id, while getJobPositionByCode returns a
     * single entry.
     */
    void getJobPositions(String orgId, ApiEventListener<List<JobPositionEntryObject>> listener);

    void getTeamScale(ApiEventListener<List<TeamScaleObject>> listener);

}
