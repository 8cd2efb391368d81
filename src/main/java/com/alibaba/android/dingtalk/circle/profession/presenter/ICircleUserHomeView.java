/*
 * Callbacks a user home screen receives when its feed, profile, forecasts, own feed status and
 * poke message requests finish. Feed and profile results must be handled. The other three have
 * empty default bodies, so an implementer may ignore them.
 */
package com.alibaba.android.dingtalk.circle.profession.presenter;

import com.alibaba.android.dingtalk.circle.idl.concircle.object.ProfileFeedStatusResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCLoadForecastsResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCPersonalPageResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.CCTouchMsgResponseObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.List;

/**
 * callbacks for user home view
 */
public interface ICircleUserHomeView {
    /**
     * cursor and hasNext carry the paging state for the next feed request, and requestId
     * identifies this load.
     */
    void onUserFeedCompleted(List<ContentObject> contentObjects, String requestId, String cursor, boolean hasNext, boolean isSuccess);

    void onUserProfileCompleted(CCPersonalPageResponseObject responseModel, boolean isSuccess);

    default void onForecastsCompleted(CCLoadForecastsResponseObject object) {
    }

    default void onSelfFeedStatusCompleted(ProfileFeedStatusResponseObject responseModel) {
    }

    default void onUserPokeMsgResult(CCTouchMsgResponseObject responseModel, boolean isSuccess) {
    }
}
