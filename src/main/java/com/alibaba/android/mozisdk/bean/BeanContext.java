package com.alibaba.android.mozisdk.bean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The beans the app hands the conference engine (account, RPC services, factories), by type. A
 * bean is registered as itself, or as a BeanProvider that makes it when it is first asked for.
 */
public final class BeanContext {

    public static final class SingletonHolder {
        private static final BeanContext INSTANCE = new BeanContext();

        public static BeanContext getInstance() {
            return INSTANCE;
        }
    }

    private final Map<Class<?>, Object> beans = new ConcurrentHashMap<>();

    public static BeanContext getInstance() {
        return SingletonHolder.getInstance();
    }

    public static <T> T getBean(Class<T> type) {
        return getInstance().get(type);
    }

    public void register(Class<?> type, Object beanOrProvider) {
        if (type == null || beanOrProvider == null) {
            return;
        }
        beans.put(type, beanOrProvider);
    }

    public void unregister(Class<?> type) {
        beans.remove(type);
    }

    /** Null when nothing is registered for {@code type}. */
    public <T> T get(Class<T> type) {
        Object registered = type == null ? null : beans.get(type);
        if (registered == null) {
            return null;
        }
        if (!type.isInstance(registered) && registered instanceof BeanProvider) {
            Object bean = ((BeanProvider) registered).getBean(type);
            if (bean != null) {
                beans.put(type, bean);
            }
            registered = bean;
        }
        return type.isInstance(registered) ? type.cast(registered) : null;
    }
}
