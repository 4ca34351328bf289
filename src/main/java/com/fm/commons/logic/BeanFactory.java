/*
 * Lazy registry of singletons keyed by class: the first getBean for a class builds it through its
 * no-argument constructor, and every later call returns that same object.
 */
package com.fm.commons.logic;

import java.util.HashMap;
import java.util.Map;

/** One lazily made instance per bean class (public no-argument constructor). */
public class BeanFactory {
    private static final Map<Class<?>, Object> beans = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getBean(Class<T> cls) {
        Object bean = beans.get(cls);
        if (bean == null) {
            try {
                bean = cls.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create bean " + cls.getName(), e);
            }
            beans.put(cls, bean);
        }
        return (T) bean;
    }
}
