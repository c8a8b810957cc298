/*
 * Turns an object's non-null instance fields into a map from field name to value, ordered by name,
 * and walks up the class chain so inherited fields are included.
 */
package com.bridatec.seller.security;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

public class ObjectReflectTools {

    private ObjectReflectTools() {
    }

    /**
     * 将对象中不为空的字段按字段名排序放入Map
     */
    public static Map<String, Object> toSortMap(Object obj) {
        // TreeMap keeps String keys in char-code order, so upper case sorts before lower case:
        // "Zeta" comes before "alpha".
        Map<String, Object> map = new TreeMap<String, Object>();
        Class<?> clazz = obj.getClass();
        while (clazz != null && clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                // Static and synthetic fields, such as an inner class's reference to its outer
                // instance, are skipped.
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    Object value = field.get(obj);
                    // Subclass fields are visited first, so a superclass field hidden by a field
                    // of the same name is skipped, and null values are left out entirely.
                    if (value != null && !map.containsKey(field.getName())) {
                        map.put(field.getName(), value);
                    }
                } catch (IllegalAccessException e) {
                    // A field that cannot be read is left out of the map after its stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }
            clazz = clazz.getSuperclass();
        }
        return map;
    }
}
