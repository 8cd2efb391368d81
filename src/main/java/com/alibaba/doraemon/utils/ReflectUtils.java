package com.alibaba.doraemon.utils;

import java.lang.reflect.Method;

/**
 * Calls a method by name through reflection.
 */
public class ReflectUtils {
    /**
     * Calls the object's method of that name that takes the arguments' types, looked up through
     * its classes, hidden ones included.
     */
    public static Object invokeMethod(Object target, String name, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = args[i] == null ? Object.class : args[i].getClass();
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, types);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (NoSuchMethodException e) {
                // looks in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Calls the class's static method of that name that takes the arguments' types. */
    public static Object invokeStaticMethod(String className, String name, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args == null ? 0 : args.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = args[i] == null ? Object.class : args[i].getClass();
        }
        Method method = Class.forName(className).getDeclaredMethod(name, types);
        method.setAccessible(true);
        return method.invoke(null, args);
    }

    /** The value of the object's field of that name, looked up through its classes, hidden ones included. */
    public static Object getProperty(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException e) {
                // looks in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
