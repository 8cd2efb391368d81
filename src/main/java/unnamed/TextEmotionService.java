package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.topic.model.AllTextEmotionListRequest;
import com.alibaba.android.dingtalkim.topic.model.AllTextEmotionListResponse;
import com.alibaba.android.dingtalkim.topic.model.TextEmotion;
import com.alibaba.android.dingtalkim.topic.model.TextEmotionCreateRequest;
import com.alibaba.android.dingtalkim.topic.model.TextEmotionCreateResponse;
import com.alibaba.android.dingtalkim.topic.object.AllTextEmotionListResponseObject;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.server.ImServer;

import java.util.ArrayList;

/**
 * The signed-in person's text emotions on the messaging server: list them, add one. Answers
 * arrive on the main thread.
 */
public class TextEmotionService {
    /** How long a fetched list stays fresh. */
    static final long EXPIRE_MS = 24L * 60 * 60 * 1000;
    private static final TextEmotionService INSTANCE = new TextEmotionService();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static TextEmotionService getInstance() {
        return INSTANCE;
    }

    /** The whole list (as AllTextEmotionListResponseObject). */
    public void listAllTextEmotion(AllTextEmotionListRequest request, final ApiEventListener listener) {
        long me = AuthService.getInstance().getOpenId();
        if (me <= 0) {
            answer(listener, null, "401", "not signed in");
            return;
        }
        AllTextEmotionListResponse response = new AllTextEmotionListResponse();
        response.version = ImServer.get().textEmotionVersion(me);
        response.expiredInMs = System.currentTimeMillis() + EXPIRE_MS;
        response.recommendedEmotions = new ArrayList<TextEmotion>();
        response.textEmotions = new ArrayList<TextEmotion>();
        for (ImServer.TextEmo e : ImServer.get().listTextEmotions(me)) {
            TextEmotion m = new TextEmotion();
            m.emotionId = e.emotionId;
            m.emotionName = e.name;
            m.text = e.text;
            m.backgroundId = e.backgroundId;
            response.textEmotions.add(m);
        }
        answer(listener, AllTextEmotionListResponseObject.fromIdl(response), null, null);
    }

    /** Saves a new text emotion; answers its id (as TextEmotionCreateResponse). */
    public void addTextEmotion(TextEmotionCreateRequest request, ApiEventListener listener) {
        long me = AuthService.getInstance().getOpenId();
        if (me <= 0) {
            answer(listener, null, "401", "not signed in");
            return;
        }
        try {
            ImServer.TextEmo e = ImServer.get().createTextEmotion(me, request.emotionName, request.text, request.backgroundId);
            TextEmotionCreateResponse response = new TextEmotionCreateResponse();
            response.emotionId = e.emotionId;
            answer(listener, response, null, null);
        } catch (ImServer.Refused e) {
            answer(listener, null, e.code, e.getMessage());
        }
    }

    /** Removes the person's text emotions of the ids; answers nothing but success. */
    public void removeTextEmotions(java.util.List<String> emotionIds, ApiEventListener listener) {
        long me = AuthService.getInstance().getOpenId();
        if (me <= 0) {
            answer(listener, null, "401", "not signed in");
            return;
        }
        ImServer.get().removeTextEmotions(me, emotionIds);
        answer(listener, null, null, null);
    }

    @SuppressWarnings("unchecked")
    private void answer(final ApiEventListener listener, final Object data, final String code, final String reason) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (code == null) {
                    listener.onDataReceived(data);
                } else {
                    listener.onException(code, reason);
                }
            }
        });
    }
}
