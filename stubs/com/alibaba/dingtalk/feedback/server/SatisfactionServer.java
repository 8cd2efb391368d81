// Stands in for the server's satisfaction (feedback survey) service, in process behind the
// long-connection server stand-in ("/r/SatisfactionIService/<method>"). A survey published for a
// feedback id (its business and questions, as JSON) is kept and answered to whoever asks for that
// id; an id with no survey is answered with show 0. Each ask is kept, and so is each answer the
// feedback sheets send (their events: shown, cancelled, submitted, with the values picked).
package com.alibaba.dingtalk.feedback.server;

import com.alibaba.android.user.server.UserServer;
import com.alibaba.dingding.bean.idl.SatisfactionIService;
import com.alibaba.dingding.bean.idl.SatisfactionModel;
import com.alibaba.dingding.bean.idl.SatisfactionResponse;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.protocol.server.LwpServer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SatisfactionServer implements SatisfactionIService {
    private static final SatisfactionServer INSTANCE = new SatisfactionServer();

    private final Map<String, SatisfactionResponse> surveys = new HashMap<String, SatisfactionResponse>();
    private final List<SatisfactionModel> asked = new ArrayList<SatisfactionModel>();
    private final List<Map<String, String>> answers = new ArrayList<Map<String, String>>();

    public static SatisfactionServer get() {
        return INSTANCE;
    }

    public static void plugIn(LwpServer server) {
        UserServer.serve(server, SatisfactionIService.class, INSTANCE);
    }

    /** Keeps a survey for a feedback id, replacing the one before. */
    public synchronized void publish(String feedbackId, String bizInfo, String data) {
        SatisfactionResponse survey = new SatisfactionResponse();
        survey.show = 1;
        survey.bizInfo = bizInfo;
        survey.data = data;
        surveys.put(feedbackId, survey);
    }

    /** The asks received, oldest first. */
    public synchronized List<SatisfactionModel> asked() {
        return new ArrayList<SatisfactionModel>(asked);
    }

    /** Keeps an answer: the sheet's event and its values. */
    public synchronized void answer(String event, Map<String, String> values) {
        Map<String, String> answer = new LinkedHashMap<String, String>(values);
        answer.put("event", event);
        answers.add(answer);
    }

    /** The answers received, oldest first. */
    public synchronized List<Map<String, String>> answers() {
        return new ArrayList<Map<String, String>>(answers);
    }

    @Override
    public synchronized void querySatisfactionConfig(SatisfactionModel model, RequestHandler<SatisfactionResponse> handler) {
        asked.add(model);
        SatisfactionResponse survey = model == null ? null : surveys.get(model.feedBackId);
        if (survey == null) {
            survey = new SatisfactionResponse();
            survey.show = 0;
        }
        handler.onSuccess(survey);
    }
}
