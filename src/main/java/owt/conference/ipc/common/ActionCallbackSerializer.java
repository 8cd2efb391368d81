/*
 * Carries an ActionCallback across the IPC boundary as a string id. serialize wraps the caller's
 * callback in an ActionCallbackReceiver, registers it with the IPCContext as an
 * ActionCallbackService and returns the id. deserialize turns that id into a proxy callback that
 * looks up the registered service and forwards the first result or error to it. Results are
 * serialized on the sending side and deserialized on the receiving side using the callback's
 * generic type argument. The receiver unregisters itself after it delivers, so each callback id
 * serves one outcome.
 */
package owt.conference.ipc.common;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import owt.base.ActionCallback;
import owt.base.OwtError;
import owt.base.ipc.IPCContext;
import owt.base.ipc.Serialize;
import owt.base.ipc.Serializer;

public final class ActionCallbackSerializer implements Serializer {

    /* package */interface ActionCallbackService {
        void onSuccess(Object resultObject);

        void onFail(@Serialize OwtError owtError);
    }

    IPCContext context;

    @Override
    public final Object serialize(Object callback, Type type) {
        ActionCallback<?> actionCallback = (ActionCallback<?>) callback;

        // For ActionCallback<ConfInfo> this gives ConfInfo. A raw ActionCallback is not a
        // ParameterizedType, so it gives null, and results then cross with a null type.
        final Type typeArgument = getTypeArgument(type);

        final ActionCallbackReceiver callbackService = new ActionCallbackReceiver(this.context, actionCallback, typeArgument);
        // The id is set after construction because the receiver needs it to unregister itself once
        // it has delivered.
        callbackService.callbackId = this.context.registerService(ActionCallbackService.class, callbackService, false);

        this.context.getConfiguration();
        return callbackService.callbackId;
    }

    public ActionCallbackSerializer(IPCContext context) {
        super();
        this.context = context;
    }

    private static Type getTypeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            Type actualType = ((ParameterizedType) type).getActualTypeArguments()[0];
            return actualType;
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public final Object deserialize(Object objectValue, Type type) {
        final String callbackId = (String) objectValue;
        final Type typeArgument = getTypeArgument(type);
        return new ActionCallback() {
            // Only the first onSuccess or onFailure is forwarded, whichever thread calls it. Later
            // calls are dropped, because the receiver has already unregistered the id after its
            // one delivery.
            private AtomicBoolean called = new AtomicBoolean(false);
            @SuppressWarnings("unchecked")
            @Override
            public final void onSuccess(Object resultObject) {
                if (called.compareAndSet(false, true)) {
                    ActionCallbackSerializer.this.context.getService(ActionCallbackService.class, callbackId).onSuccess(resultObject != null ? ActionCallbackSerializer.this.context.getSerializers().serialize(null, resultObject, typeArgument) : null);
                }
            }

            @Override
            public final void onFailure(OwtError owtError) {
                if (called.compareAndSet(false, true)) {
                    ActionCallbackSerializer.this.context.getService(ActionCallbackService.class, callbackId).onFail(owtError);
                }
            }
        };
    }

    static final class ActionCallbackReceiver implements ActionCallbackService {

        private ActionCallback<Object> callback;

        private Type type;

        private IPCContext context;

        /* package */String callbackId;

        public ActionCallbackReceiver(IPCContext context, ActionCallback<?> callback, Type type) {
            super();
            this.context = context;
            @SuppressWarnings("unchecked")
            ActionCallback<Object> castedCallback = (ActionCallback<Object>) callback;
            this.callback = castedCallback;
            this.type = type;
        }

        @Override
        public final void onSuccess(Object resultObject) {
            // A null result stays null. Otherwise the serialized form is rebuilt as the type
            // argument's class before the original callback sees it.
            this.callback.onSuccess(resultObject != null ? this.context.getSerializers().deserialize(null, resultObject, this.type) : null);
            this.context.unregisterService(this.callbackId);
        }

        @Override
        public final void onFail(OwtError owtError) {
            this.callback.onFailure(owtError);
            this.context.unregisterService(this.callbackId);
        }
    }
}
