/*
 * Runtime helpers for main-thread monitoring. Most methods wrap hashCode, equals, toString and
 * class-name calls so that a null argument or a throw is logged and turned into a neutral default:
 * 0, "", or false. getMessageQueue reaches a Looper's queue through the public API or the private
 * field, reporting the outcome to ViabilityMonitor; removeSyncBarrier uses it with MethodLookup to
 * remove a barrier from the main queue. setAsynchronous marks messages so they can pass such
 * barriers.
 */
package unnamed;

import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import com.alibaba.android.dingtalk.anrcanary.base.log.ACLog;
import com.alibaba.android.dingtalk.anrcanary.base.stack.AnnotatedStackTraceElement;
import com.alibaba.android.dingtalk.anrcanary.base.viability.ViabilityType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SafeRuntimeUtils {
    public static boolean enabled;
    private static boolean initialized;

    public static <T> boolean isEmptyArray(T[] array) {
        return (array == null) || (array.length == 0);
    }

    /**
     * Flattens each element's string list in array order; a null or empty array gives an immutable
     * empty list, and any other array gives a new mutable list.
     */
    public static List<String> toStringList(AnnotatedStackTraceElement[] array) {
        if (isEmptyArray(array)) {
            return Collections.emptyList();
        } else {
            List<String> strings = new ArrayList<>();
            for (AnnotatedStackTraceElement e : array) {
                strings.addAll(e.toStringList());
            }
            return strings;
        }
    }

    /**
     * 获取 {@link Looper} 持有的 {@link MessageQueue}。
     *
     * @param target 目标 Looper
     */
    public static MessageQueue getMessageQueue(Looper target) {
        // From API 23 the public getQueue is used; earlier versions read the private mQueue field,
        // and any exception leaves the queue null. A null target returns before any viability
        // report is made.
        MessageQueue queue = null;
        if (target == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            queue = target.getQueue();
        } else {
            try {
                Class<?> clz = target.getClass();
                FieldAccessor<MessageQueue> accessor = new FieldAccessor<>(
                        clz, "mQueue"
                );
                queue = accessor.get(target);
            } catch (Exception e) {
                ACLog.info("[getMessageQueue] " + e.getLocalizedMessage(), e);
            }
        }

        // Reported on every call, but ViabilityMonitor forwards only the first result for
        // MESSAGE_QUEUE.
        if (queue == null) {
            ViabilityMonitor.ViabilityMonitorHolder.getInstance().reportFailure(ViabilityType.MESSAGE_QUEUE);
        } else {
            ViabilityMonitor.ViabilityMonitorHolder.getInstance().reportSuccess(ViabilityType.MESSAGE_QUEUE);
        }
        return queue;
    }

    /**
     * 通过反射移除主线程消息队列中的同步屏障。
     *
     * @param token Barrier token
     * @return 是否移除
     */
    public static boolean removeSyncBarrier(int token) {
        // Returns true once the invoke returns normally. If the queue or the method cannot be
        // found, or the platform call throws, the catch logs and false is returned.
        MessageQueue queue = getMessageQueue(Looper.getMainLooper());
        if (queue != null) {
            try {
                boolean isResultSuccess;
                // compatible method entry modifier for P
                isResultSuccess = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
                // isResultSuccess is true on Android P and later, which selects MethodLookup's
                // reflective getDeclaredMethod path.
                Method m = MethodLookup.findMethod(MessageQueue.class, isResultSuccess, "removeSyncBarrier", int.class);
                if (m != null) {
                    m.invoke(queue, token);
                    return true;
                }
            } catch (Throwable t) {
                ACLog.info("[removeSyncBarrier] " + t.getLocalizedMessage(), t);
            }
        }
        return false;
    }

    /**
     * 设置 Message 是否为异步消息。
     * <p>
     * 一般来说，如果使用 syncBarrier，应该同时将待处理的消息设置为异步，否则 message
     * 无法分发处理，详见源码 {@link MessageQueue#next}
     *
     * @param message message to be set
     */
    public static void setAsynchronous(Message message) {
        // Message.setAsynchronous is public from API 22; older versions go through MethodInvoker.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // always set this
            message.setAsynchronous(true);
        } else {
            Object[] args = {true};
            // parameter types are taken from the argument classes
            Class<?>[] parameterTypes = new Class<?>[1];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }
            MethodInvoker invoker = new MethodInvoker(
                    Message.class, "setAsynchronous", parameterTypes
            );
            invoker.invoke(message, args);
        }
    }

    /**
     * 安全获取对象的 hashCode。
     *
     * @param object 待测对象
     * @return hash
     */
    public static int hashCodeOf(Object object) {
        // Returns 0 both for null and when hashCode throws, so a result of 0 does not tell these
        // cases apart from a real hash of 0.
        if (object == null) {
            return 0;
        }
        try {
            return object.hashCode();
        } catch (Throwable t) {
            ACLog.info(t.getLocalizedMessage(), t);
            return 0;
        }
    }

    /**
     * 安全获取数组的 hashCode。
     *
     * @param array 待测对象
     * @return hash
     */
    public static int arraysHashCode(Object[] array) {
        if (array == null) {
            return 0;
        }
        try {
            // Arrays.hashCode calls hashCode on each element, so a single element that throws
            // turns the whole result into 0.
            return Arrays.hashCode(array);
        } catch (Throwable t) {
            ACLog.info(t.getLocalizedMessage(), t);
            return 0;
        }
    }

    public static String getClassName(Object object) {
        if (object == null) {
            return "";
        }
        try {
            // getCanonicalName returns null for anonymous and local classes, so the result can be
            // null even though a null object gives "".
            return object.getClass().getCanonicalName();
        } catch (Throwable t) {
            ACLog.info(t.getLocalizedMessage(), t);
            return "";
        }
    }

    public static String toStringSafe(Object object) {
        if (object == null) {
            return "";
        }
        try {
            return object.toString();
        } catch (Throwable t) {
            ACLog.info(t.getLocalizedMessage(), t);
            return "";
        }
    }

    public static String arrayToString(Object[] array) {
        if (array == null) {
            return "";
        }
        try {
            return Arrays.toString(array);
        } catch (Throwable t) {
            ACLog.info(t.getLocalizedMessage(), t);
            return "";
        }
    }

    /**
     * For example: (null, null) gives true, (null, "a") gives false, and when o1.equals throws the
     * result is false.
     */
    public static boolean safeEquals(Object o1, Object o2) {
        if (o1 != null) {
            try {
                return o1.equals(o2);
            } catch (Throwable t) {
                ACLog.info(t.getLocalizedMessage(), t);
                return false;
            }
        }
        return o2 == null;
    }

    public static boolean arraysEquals(final Object[] a, final Object[] b) {
        try {
            // Arrays.equals handles null arrays itself (both null is true); only an exception from
            // an element's equals is turned into false.
            return Arrays.equals(a, b);
        } catch (Throwable t) {
            ACLog.info(t.getLocalizedMessage(), t);
            return false;
        }
    }

    /**
     * Constant false, so callers that check this always take the unsupported branch.
     */
    public static boolean isSupported() {
        return false;
    }
}
