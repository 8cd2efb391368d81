/*
 * Implements the document API as a lazily created singleton that forwards each call to a located
 * document service. Each method wraps the caller's listener in a callback that converts the
 * service response to the caller's object type. It then converts the request to its service form
 * and calls the service. When the service or the request is null, the same callback receives an
 * err_parameter exception instead, so the listener hears back on either path. sendFileV2 also adds
 * caller-supplied HTTP headers to the outgoing request through a filter.
 */
package unnamed;

import com.alibaba.android.dingtalk.doc.api.IDocAPI;
import com.alibaba.android.dingtalk.doc.idl.objects.DentryUrlParamObject;
import com.alibaba.android.dingtalk.doc.idl.services.DingTalkDocIService;
import com.alibaba.android.dingtalk.doc.model.DocumentCreateByTempParam;
import com.alibaba.android.dingtalk.doc.model.DocumentVO;
import com.alibaba.android.dingtalk.doc.model.SendFileResult;
import com.alibaba.android.dingtalk.doc.model.SendFileV2Param;
import com.alibaba.android.dingtalk.doc.object.DocumentCreateByTempObject;
import com.alibaba.android.dingtalk.doc.object.DocumentObject;
import com.alibaba.android.dingtalk.doc.object.SendFileObject;
import com.alibaba.android.dingtalk.doc.object.SendFileResultObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.selrovel.idl.client.RequestContext;
import com.selrovel.idl.client.RequestFilter;

import java.util.Map;

public class DocApiImpl implements IDocAPI {

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile DocApiImpl instance = null;

    private DocApiImpl() {}

    /**
     * Type parameters are swapped relative to ApiEventCallback: T is the service response and V
     * the listener's type. A null map leaves the callback without a header filter.
     */
    abstract static class HeaderInjectingListener<T, V> extends ApiEventCallback<V, T> {

        HeaderInjectingListener(final Map<String, String> map, final ApiEventListener<V> apiListener) {
            super(apiListener);
            if (map == null) {
                return;
            }
            // The filter reads the map when the request is built, so later changes to the caller's
            // map show up in the headers.
            this.addBeforeFiler(new RequestFilter() {
                @Override
                public void filter(RequestContext context) {
                    // With no request builder there is nothing to add headers to, so the filter
                    // does nothing.
                    if (context != null && context.getRequestBuilder() != null) {
                        for (Map.Entry<String, String> entry : map.entrySet()) {
                            context.getRequestBuilder().header(entry.getKey(), entry.getValue());
                        }
                    }
                }
            });
        }
    }

    public static DocApiImpl getInstance() {
        // The unsynchronized check avoids locking once the instance exists; the second check stops
        // two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (DocApiImpl.class) {
                if (instance == null) {
                    instance = new DocApiImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void generateDentryUrl(DentryUrlParamObject param, ApiEventListener<String> apiListener) {
        // A null URL from the service becomes an empty string, so convert never returns null.
        ApiEventCallback<String, String> apiEventCallback = new ApiEventCallback<String, String>(apiListener) {
            @Override
            public final String convert(String o) {
                String result = o;
                result = result == null ? "" : result;
                return result;
            }
        };

        DingTalkDocIService service = ServiceLocator3.getService(DingTalkDocIService.class);

        // Here the null test is on the caller's object, and toIdl runs only after it passes.
        if (service != null && param != null) {
            service.generateDentryUrl(param.toIdl(), apiEventCallback);
        } else {
            apiEventCallback.onException("err_parameter", "request is null or service is null", null);
        }

    }

    @Override
    public void createByTempFile(DocumentCreateByTempObject param, ApiEventListener<DocumentObject> apiListener) {
        ApiEventCallback<DocumentObject, DocumentVO> iDocumentEventCallback = new ApiEventCallback<DocumentObject, DocumentVO>(apiListener) {
            @Override
            public final DocumentObject convert(DocumentVO o) {
                return DocumentObject.fromIdl(o);
            }
        };

        // The static toIdl runs before any check; the null test below is on its result, not on
        // param.
        DocumentCreateByTempParam request = DocumentCreateByTempObject.toIdl(param);

        DingTalkDocIService service = ServiceLocator3.getService(DingTalkDocIService.class);

        if (service != null && request != null) {
            service.createByTempFile(request, iDocumentEventCallback);
        } else {
            iDocumentEventCallback.onException("err_parameter", "request is null or service is null", null);
        }

    }

    @Override
    public void sendFileV2(SendFileObject param, Map<String, String> map, ApiEventListener<SendFileResultObject> apiListener) {
        // A null map sends the request with no extra headers.
        ApiEventCallback<SendFileResultObject, SendFileResult> iSendFileEventCallback = new HeaderInjectingListener<SendFileResult, SendFileResultObject>(map, apiListener) {
            @Override
            public final SendFileResultObject convert(SendFileResult o) {
                return SendFileResultObject.fromIdl(o);
            }
        };

        SendFileV2Param request = SendFileObject.toIdl(param);

        DingTalkDocIService service = ServiceLocator3.getService(DingTalkDocIService.class);

        if (service != null && request != null) {
            service.sendFileV2(request, iSendFileEventCallback);
        } else {
            // The listener's error path is reached here as well, so it hears back even when no
            // request is sent.
            iSendFileEventCallback.onException("err_parameter", "request is null or service is null", null);
        }


    }
}
