// Stand-in for the toolchain's JavaObject library: reflection on any object, class or interface proxy.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** Set when the wrapped object is a class whose static members are used. */
    private boolean isStatic;

    @Override
    public void setObject(Object object) {
        super.setObject(object);
        isStatic = false;
    }

    /** Loads a class by its dotted name; nested classes may be written with dots too (android.os.Build.VERSION). */
    public static Class<?> classForName(String name) throws ClassNotFoundException {
        String candidate = name;
        while (true) {
            try {
                return Class.forName(candidate);
            } catch (ClassNotFoundException e) {
                int dot = candidate.lastIndexOf('.');
                if (dot < 0) {
                    throw new ClassNotFoundException(name);
                }
                candidate = candidate.substring(0, dot) + "$" + candidate.substring(dot + 1);
            }
        }
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classForName(className));
        isStatic = true;
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        Class<?> cls = classForName(className);
        Object[] params = args == null ? new Object[0] : args;
        Constructor<?> constructor = (Constructor<?>) find(cls.getConstructors(), null, params);
        constructor.setAccessible(true);
        setObject(constructor.newInstance(params));
        return this;
    }

    /** The module's Activity when it has one, else its Service or application context. */
    public JavaObject InitializeContext(BA ba) {
        Object context = ba.getActivityContext();
        setObject(context != null ? context : ba.context);
        return this;
    }

    private Class<?> targetClass() {
        return isStatic ? (Class<?>) getObject() : getObject().getClass();
    }

    public Object RunMethod(String method, Object[] args) throws Exception {
        Object[] params = args == null ? new Object[0] : args;
        Method m = (Method) find(targetClass().getMethods(), method, params);
        for (Class<?> cls = targetClass(); m == null && cls != null; cls = cls.getSuperclass()) {
            m = (Method) find(cls.getDeclaredMethods(), method, params);
        }
        if (m == null) {
            throw new NoSuchMethodException(targetClass().getName() + "." + method);
        }
        Object target = Modifier.isStatic(m.getModifiers()) ? null : getObject();
        try {
            if (!m.canAccess(target)) {
                m.setAccessible(true);
            }
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public JavaObject RunMethodJO(String method, Object[] args) throws Exception {
        JavaObject result = new JavaObject();
        result.setObject(RunMethod(method, args));
        return result;
    }

    public Object GetField(String field) throws Exception {
        for (Class<?> cls = targetClass(); cls != null; cls = cls.getSuperclass()) {
            try {
                Field f = cls.getDeclaredField(field);
                f.setAccessible(true);
                return f.get(Modifier.isStatic(f.getModifiers()) ? null : getObject());
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(field);
    }

    public JavaObject GetFieldJO(String field) throws Exception {
        JavaObject result = new JavaObject();
        result.setObject(GetField(field));
        return result;
    }

    /** An implementation of the interface whose calls raise <eventName>_event(methodName, args) on the BA. */
    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultReturn) throws Exception {
        return proxy(ba, interfaceName, eventName, defaultReturn, false);
    }

    /** Like CreateEvent, but the event is raised later on the main thread and the call returns at once. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturn)
            throws Exception {
        return proxy(ba, interfaceName, eventName, defaultReturn, true);
    }

    private static Object proxy(BA ba, String interfaceName, String eventName, Object defaultReturn, boolean fromUI)
            throws ClassNotFoundException {
        Class<?> type = classForName(interfaceName);
        String event = eventName.toLowerCase(BA.cul) + "_event";
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return interfaceName + " event " + eventName;
                default:
                    break;
            }
            Object[] params = {method.getName(), args == null ? new Object[0] : args};
            if (fromUI) {
                ba.raiseEventFromUI(proxy, event, params);
                return defaultReturn;
            }
            Object result = ba.raiseEvent(proxy, event, params);
            return result != null ? result : defaultReturn;
        });
    }

    /** The member with that name (constructors: any) whose parameters accept the arguments. */
    private static Executable find(Executable[] candidates, String name, Object[] args) {
        for (Executable e : candidates) {
            if ((name == null || e.getName().equals(name)) && accepts(e.getParameterTypes(), args)) {
                return e;
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            if (args[i] != null && !box(types[i]).isInstance(args[i])) {
                return false;
            }
            if (args[i] == null && types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        return Byte.class;
    }
}
