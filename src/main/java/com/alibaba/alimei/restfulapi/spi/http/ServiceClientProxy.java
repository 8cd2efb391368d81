package com.alibaba.alimei.restfulapi.spi.http;

import com.alibaba.alimei.restfulapi.exception.NetworkException;
import com.alibaba.alimei.restfulapi.exception.ServiceException;
import com.alibaba.alimei.restfulapi.parser.HttpResponseParser;
import com.alibaba.alimei.restfulapi.parser.TextHttpResponseParser;
import com.alibaba.alimei.restfulapi.request.ServiceRequest;
import com.alibaba.alimei.restfulapi.request.ServiceRequestsBuilder;
import com.alibaba.alimei.restfulapi.service.RpcCallback;
import com.alibaba.alimei.restfulapi.service.RpcServiceTicket;
import com.alibaba.alimei.restfulapi.spi.OpenApiMethods;
import com.alibaba.alimei.restfulapi.support.ARFLogger;
import com.alibaba.alimei.server.MailRestServer;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends one REST call of an account to the mail server's method and hands its answer to the
 * callback: read by the parser set, else as the callback's result type. An asynchronous client
 * sends from the REST pool and returns at once; otherwise the callback has its answer on return.
 * A client that needs authorisation sends the request's access token; one that does not, none.
 */
public class ServiceClientProxy {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final String accountName;
    private final boolean asynchronous;
    private final OpenApiMethods method;
    private final boolean needAuth;
    private HttpResponseParser<?> httpResponseParser;

    public ServiceClientProxy(String accountName, boolean asynchronous, OpenApiMethods method, boolean needAuth) {
        this.accountName = accountName;
        this.asynchronous = asynchronous;
        this.method = method;
        this.needAuth = needAuth;
    }

    public void setHttpResponseParser(HttpResponseParser<?> httpResponseParser) {
        this.httpResponseParser = httpResponseParser;
    }

    public <T> RpcServiceTicket doGet(ServiceRequest request, RpcCallback<T> callback) {
        return execute("GET", request, callback);
    }

    public <T> RpcServiceTicket doPost(ServiceRequest request, RpcCallback<T> callback) {
        return execute("POST", request, callback);
    }

    private <T> RpcServiceTicket execute(final String httpMethod, final ServiceRequest request, final RpcCallback<T> callback) {
        final RpcServiceTicket ticket = new RpcServiceTicket(method.getDefaultMethodName());
        Runnable call = new Runnable() {
            @Override
            public void run() {
                call(httpMethod, request, callback);
                ticket.setDone();
            }
        };
        if (asynchronous) {
            POOL.execute(call);
        } else {
            call.run();
        }
        return ticket;
    }

    @SuppressWarnings("unchecked")
    private <T> void call(String httpMethod, ServiceRequest request, RpcCallback<T> callback) {
        String path = method.getDefaultMethodName();
        MailRestServer.Response response;
        try {
            response = MailRestServer.get().handle(httpMethod, path, accountName,
                    needAuth ? request.getAccessToken() : null,
                    request.getParam(com.alibaba.alimei.restfulapi.request.ServiceRequest.PARAM_DATA),
                    request.getParam(ServiceRequestsBuilder.PARAM_SYNC_KEY));
        } catch (RuntimeException e) {
            if (ARFLogger.isLogE()) {
                ARFLogger.e("request failed: " + path, e);
            }
            if (callback != null) {
                callback.onNetworkException(new NetworkException(path, e));
            }
            return;
        }
        T result;
        try {
            if (response.code != 200) {
                throw new ServiceException(response.code, response.body);
            }
            HttpResponseParser<?> parser = httpResponseParser != null ? httpResponseParser : new TypedParser(resultType(callback));
            result = (T) parser.parse(response.body);
        } catch (ServiceException e) {
            if (callback != null) {
                callback.onServiceException(e);
            }
            return;
        }
        if (callback != null) {
            callback.onSuccess(result);
            callback.onPostExecute(result);
        }
    }

    /**
     * The T of the callback's RpcCallback<T>, where its class names it (also through a generic
     * super class that a sub class names it for); null otherwise.
     */
    private static Type resultType(Object callback) {
        if (callback == null) {
            return null;
        }
        Type[] named = null;
        for (Class<?> c = callback.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Type type : c.getGenericInterfaces()) {
                if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RpcCallback.class) {
                    Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (argument instanceof TypeVariable && named != null) {
                        TypeVariable<?>[] variables = c.getTypeParameters();
                        for (int i = 0; i < variables.length && i < named.length; i++) {
                            if (variables[i].equals(argument)) {
                                return named[i];
                            }
                        }
                    }
                    return argument;
                }
            }
            Type superType = c.getGenericSuperclass();
            named = superType instanceof ParameterizedType ? ((ParameterizedType) superType).getActualTypeArguments() : null;
        }
        return null;
    }

    /** Reads an answer as the given type: nothing for a Void result, the JSON itself where no type is known. */
    private static final class TypedParser extends TextHttpResponseParser<Object> {
        private final Type type;

        TypedParser(Type type) {
            this.type = type;
        }

        @Override
        protected Object onHandleResponseData(JsonElement jsonElement) {
            if (type == RpcCallback.Void.class) {
                return new RpcCallback.Void();
            }
            if (!(type instanceof Class) && !(type instanceof ParameterizedType)) {
                return jsonElement;
            }
            return jsonElement == null ? null : gsonInstance().fromJson(jsonElement, type);
        }
    }
}
