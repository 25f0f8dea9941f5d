/*
 * On API 26 and 27 only, C finds Thread's getUncaughtExceptionPreHandler by reflection, caches the
 * outcome of that lookup in _preHandler, and passes the exception and current thread to whatever
 * handler the method returns. On other versions, or when the method or its handler is missing, it
 * does nothing.
 */
package app.exception;

import android.os.Build;

import f9.j_2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import u9.s_2;
import u9.t_2;

public final class UncaughtPreHandlerDelegate extends f9.a_2 implements t_2 {

    // Holds `this` until the reflective lookup has run, then the resolved method or null
    private volatile Object _preHandler;

    public UncaughtPreHandlerDelegate() {
        super(s_2.v);
        // The object itself serves as the not-yet-looked-up marker, because null already means the
        // lookup failed.
        this._preHandler = this;
    }

    // Forwards the exception to the platform's uncaught exception pre-handler on API 26 and 27
    public void C(j_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Object handler = this._preHandler;
        Method method;
        if (handler != this) {
            method = (Method) handler;
        } else {
            try {
                method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
                // A non-public or non-static method is dropped, since it is later invoked with a
                // null receiver.
                if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                    method = null;
                }
            } catch (Throwable ignored) {
                method = null;
            }
            // Stored even when null, so a failed lookup is never retried on later calls.
            this._preHandler = method;
        }
        Object preHandler = method != null ? method.invoke(null) : null;
        // The instanceof test also turns a null result from the invoked method into no call at
        // all.
        Thread.UncaughtExceptionHandler handler2 = preHandler instanceof Thread.UncaughtExceptionHandler
                ? (Thread.UncaughtExceptionHandler) preHandler : null;
        if (handler2 != null) {
            handler2.uncaughtException(Thread.currentThread(), exception);
        }
    }
}
