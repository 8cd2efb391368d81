package unnamed;

import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reaches, through reflection, the main looper's queued messages and the activity manager's calls
 * that tell it a service or a receiver is done (serviceDoneExecuting, finishReceiver). Anything
 * the platform does not have is null.
 */
public final class MessageQueueReflector {
    private static volatile MessageQueueReflector instance;

    private Object target;
    private Method serviceMethod;
    private Method receiverMethod;

    private MessageQueueReflector() {
        try {
            Method getService = Class.forName("android.app.ActivityManager").getDeclaredMethod("getService");
            getService.setAccessible(true);
            target = getService.invoke(null);
        } catch (Throwable t) {
            try {
                Method getDefault = Class.forName("android.app.ActivityManagerNative").getDeclaredMethod("getDefault");
                getDefault.setAccessible(true);
                target = getDefault.invoke(null);
            } catch (Throwable ignored) {
            }
        }
        if (target != null) {
            for (Method method : target.getClass().getMethods()) {
                if ("serviceDoneExecuting".equals(method.getName()) && method.getParameterTypes().length == 4) {
                    serviceMethod = method;
                } else if ("finishReceiver".equals(method.getName()) && method.getParameterTypes().length == 6) {
                    receiverMethod = method;
                }
            }
        }
    }

    public static MessageQueueReflector getInstance() {
        if (instance == null) {
            synchronized (MessageQueueReflector.class) {
                if (instance == null) {
                    instance = new MessageQueueReflector();
                }
            }
        }
        return instance;
    }

    public Object getTarget() {
        return target;
    }

    public Method getServiceMethod() {
        return serviceMethod;
    }

    public Method getReceiverMethod() {
        return receiverMethod;
    }

    /** The first message queued on the main looper; null when none or unreachable. */
    public static Message getHead() {
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Field messages = MessageQueue.class.getDeclaredField("mMessages");
            messages.setAccessible(true);
            return (Message) messages.get(queue);
        } catch (Throwable t) {
            return null;
        }
    }

    /** The token of a queued service start or bind. */
    public static IBinder getServiceBinder(Object data) {
        return (IBinder) readField(data, "token");
    }

    /** The token of a queued broadcast. */
    public static IBinder getReceiverBinder(Object data) {
        return (IBinder) readField(data, "mToken");
    }

    private static Object readField(Object obj, String name) {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }
}
