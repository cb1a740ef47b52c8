package app.context;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to hidden platform members.
 */
public final class Reflect {
    private Reflect() {
    }

    /**
     * Only no-argument static methods. A failing call surfaces as InvocationTargetException, and a
     * result of the wrong type as ClassCastException.
     */
    public static <T> T callStaticMethod(String className, String methodName, Class<T> resultType) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName);
        method.setAccessible(true);
        return resultType.cast(method.invoke(null));
    }

    /** Reads a field declared on the target's class or one of its superclasses. */
    public static Object getFieldValue(String fieldName, Object target) throws Exception {
        // The nearest declaration wins, so a subclass field hides a superclass field of the same
        // name.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(target);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
