// Stands in for the recommendation service of the program's server (RecommendIService, reached as
// "/r/RecommendIService/<method>" on the long-connection stand-in): the people recommended to the
// signed-in person for a phone conference are those they called into phone conferences before
// (PhoneConferenceServer keeps them), the latest first.
package com.alibaba.android.teleconf.server;

import com.alibaba.android.dingtalk.userbase.idl.RecommendRequestModel;
import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModel;
import com.alibaba.android.dingtalk.userbase.idl.RecommendResponseModelList;
import com.alibaba.android.teleconf.sdk.idl.service.RecommendIService;
import com.alibaba.android.user.server.UserServer;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;

public final class RecommendServer implements RecommendIService {
    private static final RecommendServer INSTANCE = new RecommendServer();

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, RecommendIService.class, INSTANCE);
    }

    @Override
    public void getRecommendModelList(RecommendRequestModel request, RequestHandler<RecommendResponseModelList> handler) {
        RecommendResponseModelList answer = new RecommendResponseModelList();
        answer.recommendResponseModelList = new ArrayList<RecommendResponseModel>();
        for (Long uid : PhoneConferenceServer.get().calleesOf(AuthService.getInstance().getOpenId())) {
            RecommendResponseModel model = new RecommendResponseModel();
            model.uid = uid;
            answer.recommendResponseModelList.add(model);
        }
        handler.onSuccess(answer);
    }
}
