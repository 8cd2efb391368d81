package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.plugin.impl.education.idl.FloatingBtnVO;
import com.alibaba.android.dingtalkim.plugin.impl.education.idl.LwpGroupIService;
import com.alibaba.android.dingtalkim.plugin.impl.education.idl.ToolBarRequest;
import com.alibaba.android.dingtalkim.plugin.impl.education.rpc.model.FloatingBtnVOObject;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * The class groups' server calls: a group's floating button (LwpGroupIService.queryFloatingBtn).
 */
public final class EduFloatingApi {
    private static final EduFloatingApi INSTANCE = new EduFloatingApi();

    public static EduFloatingApi getInstance() {
        return INSTANCE;
    }

    /** The group's button (null for none) or the server's error, to the listener. */
    public void queryFloatingBtn(ToolBarRequest request, final ApiEventListener<FloatingBtnVOObject> listener) {
        ServiceLocator3.getService(LwpGroupIService.class).queryFloatingBtn(request, new RequestHandler<FloatingBtnVO>() {
            @Override
            public void onSuccess(FloatingBtnVO result) {
                listener.onDataReceived(FloatingBtnVOObject.fromIdl(result));
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
                listener.onException(error == null ? null : error.code, error == null ? null : error.reason);
            }
        });
    }
}
