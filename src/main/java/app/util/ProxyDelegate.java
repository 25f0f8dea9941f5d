/*
 * Forwards each proxied call to a held target. It looks up the method of the same name and
 * parameter types through the target's class loader and invokes it reflectively.
 */
package app.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ProxyDelegate implements InvocationHandler {

    public final Object target;

    public ProxyDelegate(Object target) {
        this.target = target;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object target = this.target;
        // A null target fails here with a NullPointerException.
        ClassLoader classLoader = target.getClass().getClassLoader();
        try {
            // Resolve the same method on the class as seen by the target's class loader
            Class<?> cls = Class.forName(method.getDeclaringClass().getName(), true, classLoader);
            Class<?>[] parameterTypes = method.getParameterTypes();
            // getDeclaredMethod matches only methods declared directly on that class, using the
            // parameter types of the caller's method.
            Method remoteMethod = cls.getDeclaredMethod(method.getName(), parameterTypes);
            return remoteMethod.invoke(target, args);
        } catch (InvocationTargetException cause) {
            // Unwraps the target's own exception so callers see it rather than the reflective
            // wrapper.
            throw cause.getTargetException();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Reflection failed for method " + method, e);
        }
    }
}
