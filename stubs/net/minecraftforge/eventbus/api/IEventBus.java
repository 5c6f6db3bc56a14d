// Stand-in for Forge's IEventBus: registers @SubscribeEvent methods and posts events to them.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private record Listener(Object target, Method method) {}

    private final List<Listener> listeners = new ArrayList<>();

    /**
     * A Class subscribes its static @SubscribeEvent methods, an instance only its non-static ones,
     * as Forge 1.20.1 does.
     */
    public void register(Object target) {
        boolean byClass = target instanceof Class;
        Class<?> type = byClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1
                    && Modifier.isStatic(method.getModifiers()) == byClass) {
                listeners.add(new Listener(byClass ? null : target, method));
            }
        }
    }

    /** Calls each listener that takes the event, in the order they were registered. */
    public boolean post(Event event) {
        // Forge orders listeners by priority; this stub has none, so registration order alone
        // decides.
        for (Listener listener : List.copyOf(listeners)) {
            if (!listener.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                listener.method.invoke(listener.target, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error r) throw r;
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        // Always false, where Forge returns whether the event was cancelled.
        return false;
    }

    /** Host side: drops every listener, for a new start. */
    public void clear() {
        listeners.clear();
    }
}
