package unnamed;

import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the client of an RPC service interface. Calling a method sends "/r/Service/method" on the
 * long connection, the arguments packed as its payload; the answer is decoded into the type of the
 * method's RequestHandler and handed to it, or the error is.
 */
public class ServiceLocator3 {
    private static final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<Class<?>, Object>();

    public static <T> T getService(Class<T> service) {
        return get(service);
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(final Class<T> service) {
        Object client = services.get(service);
        if (client == null) {
            client = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    call(service, method, args);
                    return null;
                }
            });
            Object old = services.putIfAbsent(service, client);
            if (old != null) {
                client = old;
            }
        }
        return (T) client;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static void call(Class<?> service, Method method, Object[] args) {
        RequestHandler handler = null;
        Type resultType = Object.class;
        List<Object> params = new ArrayList<Object>();
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; args != null && i < args.length; i++) {
            if (args[i] instanceof RequestHandler) {
                handler = (RequestHandler) args[i];
                if (types[i] instanceof ParameterizedType) {
                    resultType = ((ParameterizedType) types[i]).getActualTypeArguments()[0];
                }
            } else {
                params.add(args[i]);
            }
        }
        final RequestHandler finalHandler = handler;
        final Type finalType = resultType;
        Request.Builder builder = Request.request("/r/" + service.getSimpleName() + "/" + method.getName())
                .header("dt", "p")
                .payload(PackCodec.forType("p").cast(params.size() == 1 ? params.get(0) : params, false));
        if (handler != null) {
            handler.setRequestBuilder(builder);
            builder = handler.getRequestBuilder() != null ? handler.getRequestBuilder() : builder;
        }
        Request request = builder.build();
        LWP.ask(request, new Reply<Response>() {
            @Override
            public void on(Response response) {
                if (finalHandler == null) {
                    return;
                }
                Constants.Status status = response.status();
                try {
                    if (status == Constants.Status.OK) {
                        Object result = PackCodec.forType(response.header("dt")).cast(response.payload(), finalType);
                        finalHandler.onSuccess(result);
                    } else {
                        String reason = response.header("reason");
                        finalHandler.caught(new ResultError(String.valueOf(status.code), reason == null ? status.name() : reason), null);
                    }
                } catch (RuntimeException e) {
                    finalHandler.caught(new ResultError(String.valueOf(Constants.Status.UNKNOWN.code), e.getMessage()), e);
                }
            }
        });
    }
}
