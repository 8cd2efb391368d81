// Stands in for the phone conference service of the program's server (ConferenceIService, reached as
// "/r/ConferenceIService/<method>" on the long-connection stand-in): it keeps the phone conferences
// that are started, by the person they call, and hands a callee the one that calls them; it tells
// who calls from a number, a user's number for a direct call, and how a callee of a business-line call
// is shown (number unless hidden), from the user service's profiles.
package com.alibaba.android.teleconf.server;

import com.alibaba.android.dingtalk.userbase.idl.UserProfileModel;
import com.alibaba.android.teleconf.sdk.idl.model.ConferenceModel;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoReqModel;
import com.alibaba.android.teleconf.sdk.idl.model.GetCallUserDisplayInfoRspModel;
import com.alibaba.android.teleconf.sdk.idl.model.PhoneNumberModel;
import com.alibaba.android.teleconf.sdk.idl.model.UserInfoCard;
import com.alibaba.android.teleconf.sdk.idl.service.ConferenceIService;
import com.alibaba.android.user.server.UserServer;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PhoneConferenceServer implements ConferenceIService {
    private static final PhoneConferenceServer INSTANCE = new PhoneConferenceServer();

    private final Map<Long, ConferenceModel> byCallee = new HashMap<Long, ConferenceModel>();
    private long nextId = 1;

    public static PhoneConferenceServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, ConferenceIService.class, INSTANCE);
    }

    /** Keeps a phone conference a caller started; the callee is then called into it. */
    public synchronized ConferenceModel start(long callerId, long calleeId) {
        ConferenceModel model = new ConferenceModel();
        model.conferenceId = nextId++;
        model.callerId = callerId;
        UserProfileModel caller = profile(callerId);
        model.callerNick = caller == null ? null : caller.nick;
        model.calleeId = calleeId;
        model.status = 0;
        model.code = 200;
        byCallee.put(calleeId, model);
        return model;
    }

    /** The user service's profile of the uid; null for a user it does not know. */
    private static UserProfileModel profile(long uid) {
        final UserProfileModel[] found = new UserProfileModel[1];
        UserServer.get().getUserProfileByUid(uid, new RequestHandler<UserProfileModel>() {
            @Override
            public void onSuccess(UserProfileModel result) {
                found[0] = result;
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });
        return found[0];
    }

    @Override
    public synchronized void pullConference(ConferenceModel conference, RequestHandler<ConferenceModel> handler) {
        ConferenceModel model = conference == null || conference.calleeId == null ? null : byCallee.get(conference.calleeId);
        if (model == null) {
            handler.caught(new ResultError("404", "no conference calls this user"), null);
        } else {
            handler.onSuccess(model);
        }
    }

    /** The card of the user whose mobile is the first number (the caller's). */
    @Override
    public void getCallerInfoCard(List<String> numbers, RequestHandler<UserInfoCard> handler) {
        UserProfileModel user = numbers == null || numbers.isEmpty() ? null : UserServer.get().findByMobile(null, numbers.get(0));
        if (user == null) {
            handler.caught(new ResultError("404", "no user has this number"), null);
            return;
        }
        UserInfoCard card = new UserInfoCard();
        card.uid = user.uid;
        card.nickName = user.nick;
        card.isExtContact = false;
        card.callWorkMobile = false;
        handler.onSuccess(card);
    }

    @Override
    public void getDirectCallPhoneNumber(Long uid, RequestHandler<PhoneNumberModel> handler) {
        UserProfileModel user = uid == null ? null : profile(uid);
        if (user == null) {
            handler.caught(new ResultError("404", "user not found"), null);
            return;
        }
        PhoneNumberModel number = new PhoneNumberModel();
        number.stateCode = user.stateCode;
        number.phoneNumber = user.mobile;
        handler.onSuccess(number);
    }

    /** Orgs are not kept, so every callee is shown with relation 0. */
    @Override
    public void getCallUserDisplayInfo(GetCallUserDisplayInfoReqModel request, RequestHandler<GetCallUserDisplayInfoRspModel> handler) {
        UserProfileModel user = request == null || request.calleeUid == null ? null : profile(request.calleeUid);
        if (user == null) {
            handler.caught(new ResultError("404", "user not found"), null);
            return;
        }
        GetCallUserDisplayInfoRspModel info = new GetCallUserDisplayInfoRspModel();
        info.userPhone = Boolean.TRUE.equals(request.hideCalleeNumber) ? null : user.mobile;
        handler.onSuccess(info);
    }

    /** The people a caller called into phone conferences, the latest first. */
    public synchronized List<Long> calleesOf(long callerId) {
        List<ConferenceModel> called = new java.util.ArrayList<ConferenceModel>();
        for (ConferenceModel model : byCallee.values()) {
            if (model.callerId != null && model.callerId == callerId) {
                called.add(model);
            }
        }
        java.util.Collections.sort(called, new java.util.Comparator<ConferenceModel>() {
            @Override
            public int compare(ConferenceModel a, ConferenceModel b) {
                return Long.compare(b.conferenceId, a.conferenceId);
            }
        });
        List<Long> callees = new java.util.ArrayList<Long>();
        for (ConferenceModel model : called) {
            callees.add(model.calleeId);
        }
        return callees;
    }
}
