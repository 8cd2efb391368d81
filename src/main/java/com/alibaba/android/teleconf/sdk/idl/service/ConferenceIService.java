package com.alibaba.android.teleconf.sdk.idl.service;

import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.PhoneNumberModel;
import com.alibaba.android.teleconf.sdk.idl.model.UserInfoCard;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/**
 * The phone conference service on the server: the conference a person is called into, the card of
 * a caller by number, and a user's number for a direct call.
 */
public interface ConferenceIService {
    void pullConference(ConferenceModel conference, RequestHandler<ConferenceModel> handler);

    void getCallerInfoCard(List<String> numbers, RequestHandler<UserInfoCard> handler);

    void getDirectCallPhoneNumber(Long uid, RequestHandler<PhoneNumberModel> handler);

    void getCallUserDisplayInfo(GetCallUserDisplayInfoReqModel request, RequestHandler<GetCallUserDisplayInfoRspModel> handler);
}
