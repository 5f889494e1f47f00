// Part of the Firebase Realtime Database stand-in: maps values to the stored tree as Firebase does
// (beans through their getters and public fields, numbers as Long/Double, lists as index-keyed
// children) and back (beans through their setters or fields, with Firebase's number conversions).
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CustomClassMapper {

    private CustomClassMapper() {
    }

    static Object toTree(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Double || o instanceof Float) {
            double d = ((Number) o).doubleValue();
            return d == Math.rint(d) && Math.abs(d) <= Long.MAX_VALUE ? (Object) (long) d : (Object) d;
        }
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof Character) return o.toString();
        if (o instanceof Enum) return ((Enum<?>) o).name();
        if (o.getClass().isArray()) throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        Map<String, Object> map = new TreeMap<>(FirebaseDatabase.KEYS);
        if (o instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("Maps with non-string keys are not supported");
                putChild(map, (String) e.getKey(), e.getValue());
            }
        } else if (o instanceof Collection) {
            int i = 0;
            for (Object item : (Collection<?>) o) putChild(map, String.valueOf(i++), item);
        } else {
            try {
                // Firebase's @Exclude and @PropertyName annotations are not honored here, so every
                // public getter and public field is written under its own name.
                for (Method m : o.getClass().getMethods()) {
                    String name = getterName(m);
                    if (name != null) putChild(map, name, m.invoke(o));
                }
                for (Field f : o.getClass().getFields()) {
                    if (isProperty(f)) putChild(map, f.getName(), f.get(o));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Failed to serialize " + o.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object child = toTree(value);
        if (child != null) map.put(key, child);
    }

    // The plain form getValue() answers: Map (HashMap), List where the keys are array indexes, leaves.
    static Object toPlain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> map = (Map<?, ?>) node;
        int max = -1;
        for (Object key : map.keySet()) {
            Integer i = FirebaseDatabase.index((String) key);
            if (i == null || i < 0) {
                max = Integer.MAX_VALUE;
                break;
            }
            max = Math.max(max, i);
        }
        if (max < 2 * map.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<?, ?> e : map.entrySet()) list.set(Integer.parseInt((String) e.getKey()), toPlain(e.getValue()));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : map.entrySet()) out.put((String) e.getKey(), toPlain(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object o, Class<T> type) {
        return (T) deserialize(o, type);
    }

    private static Object deserialize(Object o, Type type) {
        if (o == null) return null;
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            Class<?> raw = (Class<?>) ((ParameterizedType) type).getRawType();
            if (List.class.isAssignableFrom(raw)) {
                List<Object> out = new ArrayList<>();
                for (Object item : asList(o)) out.add(deserialize(item, args[0]));
                return out;
            }
            // The key type argument is not checked; Firebase throws for a Map whose key type is
            // not String, while here the String keys are kept whatever that type is.
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> out = new HashMap<>();
                for (Map.Entry<String, Object> e : asMap(o, raw).entrySet()) out.put(e.getKey(), deserialize(e.getValue(), args[1]));
                return out;
            }
            type = raw;
        }
        if (!(type instanceof Class)) return o;
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return o;
        if (c == String.class || c == Boolean.class || c == boolean.class) {
            if (c == String.class ? o instanceof String : o instanceof Boolean) return o;
            throw fail(o, c);
        }
        if (Number.class.isAssignableFrom(c) || c.isPrimitive()) {
            if (!(o instanceof Number)) throw fail(o, c);
            double d = ((Number) o).doubleValue();
            if (c == Integer.class || c == int.class) {
                if (d < Integer.MIN_VALUE || d > Integer.MAX_VALUE) throw fail(o, c);
                return ((Number) o).intValue();
            }
            if (c == Long.class || c == long.class) {
                if (d < Long.MIN_VALUE || d > Long.MAX_VALUE) throw fail(o, c);
                return ((Number) o).longValue();
            }
            if (c == Double.class || c == double.class) return d;
            if (c == Float.class || c == float.class) return (float) d;
            throw new DatabaseException("Deserializing values to " + c.getSimpleName() + " is not supported");
        }
        if (c.isEnum()) {
            if (!(o instanceof String)) throw fail(o, c);
            for (Object constant : c.getEnumConstants()) if (((Enum<?>) constant).name().equals(o)) return constant;
            throw new DatabaseException("Could not find enum value of " + c.getName() + " for value \"" + o + "\"");
        }
        if (c.isArray()) throw new DatabaseException("Converting to Arrays is not supported, please use Lists instead");
        if (List.class.isAssignableFrom(c) || c == Collection.class) return asList(o);
        if (Map.class.isAssignableFrom(c)) return asMap(o, c);
        // A class with type parameters is filled like any other here, whereas Firebase rejects
        // such a class and asks for a GenericTypeIndicator.
        return toBean(asMap(o, c), c);
    }

    private static Object toBean(Map<String, Object> values, Class<?> c) {
        try {
            Constructor<?> constructor;
            try {
                constructor = c.getDeclaredConstructor();
            } catch (NoSuchMethodException e) {
                throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
            }
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Method> setters = new HashMap<>();
            List<String> names = new ArrayList<>();
            for (Method m : c.getMethods()) {
                String n = m.getName();
                if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1 && !Modifier.isStatic(m.getModifiers()) && !m.isBridge()) {
                    setters.put(propertyName(n.substring(3)), m);
                }
                String getter = getterName(m);
                if (getter != null) names.add(getter);
            }
            for (Field f : c.getFields()) if (isProperty(f)) names.add(f.getName());
            names.addAll(setters.keySet());
            for (Map.Entry<String, Object> e : values.entrySet()) {
                Method setter = setters.get(e.getKey());
                Field field = names.contains(e.getKey()) ? field(c, e.getKey()) : null;
                if (setter != null) {
                    setter.invoke(bean, deserialize(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(bean, deserialize(e.getValue(), field.getGenericType()));
                } else if (!c.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("ClassMapper", "No setter/field for " + e.getKey() + " found on class " + c.getName());
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Failed to deserialize to " + c.getName(), e);
        }
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().equals(name) && isProperty(f)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean isProperty(Field f) {
        return !Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers()) && !f.isSynthetic();
    }

    private static String getterName(Method m) {
        String n = m.getName();
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || m.getReturnType() == void.class
                || m.getDeclaringClass() == Object.class || m.isBridge() || m.isSynthetic()) return null;
        String rest = n.startsWith("get") ? n.substring(3) : n.startsWith("is") ? n.substring(2) : "";
        return rest.isEmpty() ? null : propertyName(rest);
    }

    // As Firebase names properties: the leading capitals of the accessor's rest are lowered.
    private static String propertyName(String rest) {
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) chars[i] = Character.toLowerCase(chars[i]);
        return new String(chars);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        if (o instanceof List) return (List<Object>) o;
        throw fail(o, List.class);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o, Class<?> c) {
        if (o instanceof Map) return (Map<String, Object>) o;
        if (o instanceof List) {
            Map<String, Object> map = new HashMap<>();
            List<Object> list = (List<Object>) o;
            for (int i = 0; i < list.size(); i++) if (list.get(i) != null) map.put(String.valueOf(i), list.get(i));
            return map;
        }
        throw fail(o, c);
    }

    private static DatabaseException fail(Object o, Class<?> c) {
        return new DatabaseException("Failed to convert value of type " + o.getClass().getName() + " to " + c.getName());
    }
}
