// Stand-in for AndroidEventBus (org.simple.eventbus.EventBus): a working in-process bus delivering posted events to @Subcriber methods on the main thread.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One process-wide bus. {@link #register(Object)} collects the object's methods (its class and
 * superclasses) annotated with {@link Subcriber} that take one parameter; {@link #post(Object)}
 * calls each registered method whose parameter type accepts the event. Delivery runs on the main
 * thread: directly when posting from it, otherwise through a main-Looper Handler. A receiver that
 * is unregistered before a queued delivery runs does not get it.
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /** Registered objects and their receiver methods, in registration order. */
    private final Map<Object, List<Method>> receivers = new LinkedHashMap<Object, List<Method>>();
    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = new ArrayList<Method>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subcriber.class) && m.getParameterTypes().length == 1
                        && !overridden(methods, m)) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        synchronized (receivers) {
            receivers.put(subscriber, methods);
        }
    }

    /** True when a subclass method with the same name and parameter is already collected. */
    private static boolean overridden(List<Method> collected, Method m) {
        for (Method c : collected) {
            if (c.getName().equals(m.getName()) && c.getParameterTypes()[0] == m.getParameterTypes()[0]) {
                return true;
            }
        }
        return false;
    }

    public void unregister(Object subscriber) {
        synchronized (receivers) {
            receivers.remove(subscriber);
        }
    }

    public void post(final Object event) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(event);
            }
        });
    }

    private void deliver(Object event) {
        List<Object> targets;
        synchronized (receivers) {
            targets = new ArrayList<Object>(receivers.keySet());
        }
        for (Object target : targets) {
            List<Method> methods;
            synchronized (receivers) {
                // Skips an object unregistered by an earlier receiver of this same event.
                methods = receivers.get(target);
            }
            if (methods == null) {
                continue;
            }
            for (Method m : methods) {
                if (m.getParameterTypes()[0].isInstance(event)) {
                    invoke(target, m, event);
                }
            }
        }
    }

    /** A receiver that throws is logged; the other receivers still get the event. */
    private static void invoke(Object target, Method m, Object event) {
        try {
            m.invoke(target, event);
        } catch (InvocationTargetException e) {
            Log.e("EventBus", "receiver " + m + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e("EventBus", "receiver " + m + " not callable", e);
        }
    }
}
