package com.alvatix.yinuo.misc.utils;

/**
 * Reflection helpers for classes that live in another module and may be absent.
 */
public class ClassUtil {

    /**
     * Creates an instance of the named class through its no-argument constructor.
     *
     * @param className fully qualified class name
     * @return the new instance, or null when the class is missing or cannot be instantiated
     */
    public static Object getClassInstanceByUseName(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }
}
