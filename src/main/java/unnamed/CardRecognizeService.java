package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.wukong.upload.UploadListener;
import com.alibaba.wukong.upload.UploadParams;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.taobao.ma.model.CardInfoObject;
import com.taobao.ma.model.RecognizeResponseObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Recognizes a card picture: uploads the file, then asks the server's recognition service to read
 * the card behind the media id.
 */
public class CardRecognizeService {
    private static final CardRecognizeService INSTANCE = new CardRecognizeService();

    public static CardRecognizeService getInstance() {
        return INSTANCE;
    }

    public void recognizeNameCard(String path, final ApiEventListener<RecognizeResponseObject> listener) {
        if (path == null) {
            listener.onException("-1", "no picture");
            return;
        }
        UploadParams params = new UploadParams();
        params.bizType = "scan_card";
        params.filePath = path;
        UploadManager.getInstance().doUploadFile(params, new UploadListener<UploadResult2>() {
            @Override
            public void onProgress(long total, long uploaded, int percent) {
            }

            @Override
            public void onSuccess(UploadResult2 result) {
                ServiceLocator3.getService(CardRecognizeIService.class).recognizeNameCard(result.mediaId,
                        new RequestHandler<CardRecognizeModel>() {
                            @Override
                            public void onSuccess(CardRecognizeModel model) {
                                listener.onDataReceived(toResponse(model));
                            }

                            @Override
                            public void caught(ResultError error, Throwable exception) {
                                listener.onException(error.code, error.reason);
                            }
                        });
            }

            @Override
            public void onException(int code, String reason) {
                listener.onException(String.valueOf(code), reason);
            }
        });
    }

    static RecognizeResponseObject toResponse(CardRecognizeModel model) {
        RecognizeResponseObject response = new RecognizeResponseObject();
        response.mediaId = model.mediaId;
        response.results = new ArrayList<CardInfoObject>();
        if (model.fields != null) {
            for (Map.Entry<String, String> field : model.fields.entrySet()) {
                CardInfoObject info = new CardInfoObject();
                info.key = field.getKey();
                info.value = field.getValue();
                response.results.add(info);
            }
        }
        return response;
    }
}
